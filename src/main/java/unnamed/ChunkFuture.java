package unnamed;

import java.util.concurrent.Executor;

/**
 * A result that is complete later, with a success or a failure: its state, and listeners for its
 * success, its failure or its completion.
 */
public abstract class ChunkFuture<ResultT> {
    public abstract ChunkFuture<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract ChunkFuture<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener);

    public abstract ChunkFuture<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener);

    public abstract Exception getException();

    public abstract ResultT getResult();

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();
}
