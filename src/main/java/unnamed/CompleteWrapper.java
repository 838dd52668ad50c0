package unnamed;

import java.util.concurrent.Executor;

/** Runs a complete listener on its executor with the task it is handed. */
public final class CompleteWrapper<ResultT> implements OnCompleteListener<ResultT> {
    private final Executor executor;
    private final OnCompleteListener<ResultT> listener;

    public CompleteWrapper(Executor executor, OnCompleteListener<ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(ChunkFuture<ResultT> task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
