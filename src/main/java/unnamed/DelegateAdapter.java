package unnamed;

/**
 * Holds the settings that an adapter hands to the network.
 */
public class DelegateAdapter {
    public final AdSdkConfig config;

    public DelegateAdapter(AdSdkConfig config) {
        this.config = config;
    }
}
