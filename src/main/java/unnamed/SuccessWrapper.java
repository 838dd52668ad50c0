package unnamed;

import java.util.concurrent.Executor;

/** Runs a success listener on its executor when the task it is handed has succeeded. */
public final class SuccessWrapper<ResultT> implements OnCompleteListener<ResultT> {
    private final Executor executor;
    private final OnSuccessListener<? super ResultT> listener;

    public SuccessWrapper(Executor executor, OnSuccessListener<? super ResultT> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(ChunkFuture<ResultT> task) {
        if (task.isSuccessful()) {
            executor.execute(() -> listener.onSuccess(task.getResult()));
        }
    }
}
