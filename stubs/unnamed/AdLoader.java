// Stand-in for an ad SDK's ad loader type (the SDK is not served); QueuedAdLoader is the one kind.
package unnamed;

public interface AdLoader {
}
