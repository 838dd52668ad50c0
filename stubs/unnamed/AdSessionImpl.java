// Stand-in for the ad-measurement SDK's session (the SDK is not served): it keeps whether it was
// started and finished and who owns its events, and publishes each notice to its EventPublisher.
package unnamed;

import org.json.JSONObject;

public class AdSessionImpl extends AdSession {
    private final EventPublisher eventPublisher = new EventPublisher();
    private final boolean nativeOwner;
    private boolean started;
    private boolean finished;

    /** nativeOwner: the app's own code, not the ad's script, sends this session's events. */
    public AdSessionImpl(boolean nativeOwner) {
        this.nativeOwner = nativeOwner;
    }

    public EventPublisher getEventPublisher() {
        return eventPublisher;
    }

    public boolean isNativeOwner() {
        return nativeOwner;
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }

    public void start() {
        started = true;
    }

    public void notifyStarted() {
        eventPublisher.publish("sessionStart", null);
    }

    public void notifyFinished() {
        finished = true;
        eventPublisher.publish("sessionFinish", null);
    }

    public void sendProperties(JSONObject payload) {
        eventPublisher.publish("loaded", payload);
    }
}
