package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * A task's listeners, queued until it is complete. Each dispatch hands every queued listener the
 * task once and removes it; one dispatch at a time runs the queue.
 */
public final class ListenerQueue {
    private final Object lock = new Object();
    private final Queue<OnCompleteListener> queue = new ArrayDeque<>();
    private boolean dispatching;

    public void enqueue(OnCompleteListener listener) {
        synchronized (lock) {
            queue.add(listener);
        }
    }

    public void dispatch(ChunkFuture task) {
        synchronized (lock) {
            if (dispatching) {
                return;
            }
            dispatching = true;
        }
        while (true) {
            OnCompleteListener next;
            synchronized (lock) {
                next = queue.poll();
                if (next == null) {
                    dispatching = false;
                    return;
                }
            }
            next.onComplete(task);
        }
    }
}
