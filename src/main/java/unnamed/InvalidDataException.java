/*
 * Checked exception carrying a message and, optionally, its underlying cause.
 */
package unnamed;

public final class InvalidDataException extends Exception {
    public InvalidDataException(String message) {
        super(message);
    }

    public InvalidDataException(String message, Throwable cause) {
        super(message, cause);
    }
}
