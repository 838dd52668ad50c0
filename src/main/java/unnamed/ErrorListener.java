package unnamed;

/**
 * Receives an adapter's errors.
 */
public interface ErrorListener<T> {
    void onError(T error);
}
