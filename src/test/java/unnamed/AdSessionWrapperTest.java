/*
 * Checks AdSessionWrapper's lifecycle: createSession takes only an AdSessionImpl and only once per
 * session, finish needs a start, and a finished wrapper cannot start again. Events reach the
 * session's publisher in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.List;
import org.junit.Test;

public class AdSessionWrapperTest {
    @Test
    public void wrapsOneFreshSessionAndSendsItsEvents() {
        // A plain AdSession is not an AdSessionImpl, so the cast inside createSession fails.
        assertThrows(ClassCastException.class, () -> AdSessionWrapper.createSession(new AdSession() { }));
        AdSessionImpl session = new AdSessionImpl(true);
        AdSessionWrapper wrapper = AdSessionWrapper.createSession(session);
        assertThrows(IllegalStateException.class, () -> AdSessionWrapper.createSession(session));
        assertThrows(IllegalStateException.class, wrapper::finishSession);

        wrapper.startSession();
        wrapper.sendVastProperties(new VastProperties(true, 5));
        wrapper.finishSession();
        // VastProperties(true, 5) becomes the JSON payload of the loaded event.
        assertEquals(List.of("sessionStart", "loaded {\"skippable\":true,\"skipOffset\":5}", "sessionFinish"),
                session.getEventPublisher().events);
        assertThrows(IllegalStateException.class, wrapper::startSession);
    }
}
