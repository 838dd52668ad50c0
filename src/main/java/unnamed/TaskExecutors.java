package unnamed;

import java.util.concurrent.Executor;

/** Executors for task listeners. */
public final class TaskExecutors {
    /** Runs each listener at once, on the thread that hands it over. */
    public static final Executor DIRECT = Runnable::run;

    private TaskExecutors() {
    }
}
