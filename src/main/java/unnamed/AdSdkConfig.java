package unnamed;

/**
 * The settings that an adapter's loaders share: the application id.
 */
public class AdSdkConfig {
    public final AppIdentifier appIdentifier;

    public AdSdkConfig(AppIdentifier appIdentifier) {
        this.appIdentifier = appIdentifier;
    }
}
