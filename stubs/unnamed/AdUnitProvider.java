// Stand-in for an ad SDK's provider of the ad units that are available (the SDK is not served).
package unnamed;

public interface AdUnitProvider {
}
