// Stand-in for an ad SDK's ad ids (the SDK is not served).
package unnamed;

public class AdIds {
}
