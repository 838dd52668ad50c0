package unnamed;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;

/** Blocking use of tasks. */
public final class TaskUtils {
    private TaskUtils() {
    }

    /**
     * Waits until the task is complete and returns its result. A failure is thrown as an
     * ExecutionException with the task's exception as its cause.
     */
    public static <ResultT> ResultT await(ChunkFuture<ResultT> task) throws ExecutionException, InterruptedException {
        if (!task.isComplete()) {
            CountDownLatch completed = new CountDownLatch(1);
            task.addOnCompleteListener(done -> completed.countDown());
            completed.await();
        }
        if (task.isSuccessful()) {
            return task.getResult();
        }
        throw new ExecutionException(task.getException());
    }
}
