package unnamed;

/** A chunk that could not be opened, with the id of its session. */
public final class ChunkException extends RuntimeException {
    public final int sessionId;

    public ChunkException(String message, int sessionId) {
        super(message);
        this.sessionId = sessionId;
    }

    public ChunkException(String message, Throwable cause, int sessionId) {
        super(message, cause);
        this.sessionId = sessionId;
    }
}
