package unnamed;

/**
 * Holds something that must be freed with release() once it is no longer used.
 */
public interface Releasable {
    void release();
}
