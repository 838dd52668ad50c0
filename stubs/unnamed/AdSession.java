// Stand-in for the ad-measurement SDK's session type (the SDK is not served); AdSessionImpl is the one kind.
package unnamed;

public abstract class AdSession {
}
