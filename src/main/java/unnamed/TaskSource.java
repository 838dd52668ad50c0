package unnamed;

/** The source of a request's task: the task that completes when the request's reply comes. */
public final class TaskSource {
    public final CompletableTask<Object> task = new CompletableTask<>();
}
