package unnamed;

import java.util.concurrent.Executor;

/** Runs a failure listener on its executor when the task it is handed has failed. */
public final class FailureWrapper<ResultT> implements OnCompleteListener<ResultT> {
    private final Executor executor;
    private final OnFailureListener listener;

    public FailureWrapper(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(ChunkFuture<ResultT> task) {
        if (!task.isSuccessful()) {
            executor.execute(() -> listener.onFailure(task.getException()));
        }
    }
}
