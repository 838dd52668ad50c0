package unnamed;

/** Told of a task once it is complete, with a result or a failure. */
public interface OnCompleteListener<ResultT> {
    void onComplete(ChunkFuture<ResultT> task);
}
