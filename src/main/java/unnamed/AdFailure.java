package unnamed;

/**
 * Why an ad could not load.
 */
public class AdFailure {
    public final String message;

    public AdFailure(String message) {
        this.message = message;
    }
}
