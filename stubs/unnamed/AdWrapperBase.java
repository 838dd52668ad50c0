// Stand-in for an ad SDK's base of an ad wrapper (the SDK is not served): it keeps its settings.
package unnamed;

public class AdWrapperBase {
    public final AdSettings adSettings;

    public AdWrapperBase(AdSettings adSettings) {
        this.adSettings = adSettings;
    }
}
