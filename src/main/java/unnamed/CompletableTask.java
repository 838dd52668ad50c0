/*
 * A one-shot outcome holder: a producer completes it once with either a result or an exception,
 * and consumers read that outcome or register listeners on a shared ListenerQueue. All completion
 * state is read and written while holding lock. Dispatch to listeners is started only after the
 * lock is released. Each add-listener method enqueues its wrapper and then calls notifyIfComplete,
 * so a listener added after completion still gets a dispatch.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CompletableTask<ResultT> extends ChunkFuture<ResultT> {
    /**
     * Guards complete, result and exception; the getters and all four completing methods hold it
     * while touching them.
     */
    public final Object lock = new Object();
    public final ListenerQueue resultListeners = new ListenerQueue();
    /**
     * Set to true once by a completing method and never set back to false in this class.
     */
    public boolean complete;
    public Object result;
    public Exception exception;

    @Override
    public ChunkFuture<ResultT> addOnFailureListener(Executor executor, OnFailureListener listener) {
        resultListeners.enqueue(new FailureWrapper(executor, listener));
        notifyIfComplete();
        return this;
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public ResultT getResult() {
        synchronized (lock) {
            checkComplete();
            if (exception != null) {
                throw new ExecutionFailure(this.exception);
            }
            return (ResultT) this.result;
        }
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            boolean successful = false;
            if (!complete) {
                return false;
            }
            if (exception == null) {
                successful = true;
            }
            return successful;

        }
    }

    @Override
    public ChunkFuture<ResultT> addOnSuccessListener(Executor executor, OnSuccessListener<? super ResultT> listener) {
        resultListeners.enqueue(new SuccessWrapper(executor, listener));
        notifyIfComplete();
        return this;
    }

    @Override
    public ChunkFuture<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        // Runs on TaskExecutors.DIRECT, while the success and failure variants run on an executor
        // that the caller supplies.
        resultListeners.enqueue(new CompleteWrapper(TaskExecutors.DIRECT, listener ));
        notifyIfComplete();
        return this;
    }

    /**
     * A second completion fails checkNotComplete; trySetResult is the variant that returns false
     * instead.
     */
    public final void setResult(Object res) {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            result = res;
        }
        resultListeners.dispatch(this);
    }

    /**
     * If the task is already complete, this returns false without changing state or dispatching,
     * so when two completers race the first outcome stays.
     */
    public final boolean trySetResult(Object res) {
        synchronized (lock) {
            if (complete) {
                return false;
            } else {
                complete = true;
                result = res;

            }
        }
        resultListeners.dispatch(this);
        return true;
    }

    public final void setException(Exception exception) { {
        synchronized (lock) {
            checkNotComplete();
            complete = true;
            this.exception = exception;
        }
        resultListeners.dispatch(this);
    }}

    public final boolean trySetException(Exception exception) {
        synchronized (lock) {
            if (complete) {
                return false;
            } else {
                complete = true;
                this.exception = exception;

            }
        }
        resultListeners.dispatch(this);
        return true;
    }

    /**
     * Checks complete under the lock but dispatches after releasing it. If completion lands just
     * after the check, the completing method does the dispatch itself.
     */
    public final void notifyIfComplete() {
        synchronized (lock) {
            if (!complete)
                return;
        }
        resultListeners.dispatch(this);
    }

    public final void checkComplete() {
        Preconditions.check(complete, "Task is not yet complete");
    }

    public final void checkNotComplete(){
        Preconditions.check(!complete, "Task is already complete");
    }
}
