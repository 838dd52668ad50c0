/*
 * Wraps an AdSessionImpl and guards its lifecycle calls with Checks. Creating the wrapper needs a
 * non-null session that has no events yet and is not finished, and it registers the wrapper with
 * the session's event publisher. Starting, finishing and sending VAST properties all require the
 * owner check; finishing and sending also require a started session.
 */
package unnamed;

public final class AdSessionWrapper {
    public final AdSessionImpl session;

    public AdSessionWrapper(AdSessionImpl session) {
        this.session = session;
    }

    public static AdSessionWrapper createSession(AdSession session) {
        // The cast comes before the null check, and a null reference casts without error, so
        // requireNonNull is what rejects it.
        AdSessionImpl adSessionImpl = (AdSessionImpl) session;
        Checks.requireNonNull(session, "AdSession is null");
        Checks.checkNoEvents(adSessionImpl);
        Checks.checkNotFinished(adSessionImpl);
        AdSessionWrapper wrapper = new AdSessionWrapper(adSessionImpl);
        adSessionImpl.getEventPublisher().register(wrapper);
        return wrapper;
    }

    public void startSession() {
        Checks.checkNotFinished(session);
        Checks.checkOwner(session);
        if (!session.isStarted()) {
            try {
                session.start();
            } catch (Exception e) {
                // a failed start is tolerated; the state is checked again below
            }
        }
        if (session.isStarted()) {
            session.notifyStarted();
        }
    }

    public void finishSession() {
        Checks.checkStarted(session);
        Checks.checkOwner(session);
        session.notifyFinished();
    }

    public void sendVastProperties(VastProperties properties) {
        Checks.requireNonNull(properties, "VastProperties is null");
        Checks.checkStarted(session);
        Checks.checkOwner(session);
        session.sendProperties(properties.toPayload());
    }
}
