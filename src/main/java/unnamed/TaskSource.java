package unnamed;

/** The source of a request's task: what a pending request is tracked by until its reply comes. */
public final class TaskSource {
}
