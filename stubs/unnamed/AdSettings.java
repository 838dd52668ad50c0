// Stand-in for an ad SDK's ad settings (the SDK is not served).
package unnamed;

public class AdSettings {
}
