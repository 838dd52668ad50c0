package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AnalyticsActionTest {
    @Test
    public void printsItsLabel() {
        assertEquals("invitationAccept", AnalyticsAction.INVITATION_ACCEPTED.toString());
        assertEquals("click", AnalyticsAction.CLICK.toString());
    }
}
