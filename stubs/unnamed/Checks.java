// Stand-in for the ad-measurement SDK's state checks (the SDK is not served): each throws when a
// session is not in the state that the call needs.
package unnamed;

public final class Checks {
    public static void requireNonNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNoEvents(AdSessionImpl session) {
        if (session.getEventPublisher().getRegistered() != null) {
            throw new IllegalStateException("AdSession already has a wrapper");
        }
    }

    public static void checkNotFinished(AdSessionImpl session) {
        if (session.isFinished()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    public static void checkStarted(AdSessionImpl session) {
        if (!session.isStarted()) {
            throw new IllegalStateException("AdSession is not started");
        }
    }

    public static void checkOwner(AdSessionImpl session) {
        if (!session.isNativeOwner()) {
            throw new IllegalStateException("AdSession events are not owned by native");
        }
    }

    private Checks() {
    }
}
