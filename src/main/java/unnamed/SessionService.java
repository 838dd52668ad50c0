package unnamed;

/** Hands out the service that serves a session's requests. */
public interface SessionService<T> {
    T get();
}
