package unnamed;

/**
 * The application id an adapter is set up with.
 */
public class AppIdentifier {
    public final String applicationId;

    public AppIdentifier(String applicationId) {
        this.applicationId = applicationId;
    }
}
