// Stand-in for an ad SDK's listener to the building of its ad queue (the SDK is not served).
package unnamed;

public interface QueueBuilderListener {
}
