package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dalvivo.kendangdangdutkomplit.LauncherHarness;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    @After
    public void reset() {
        LauncherHarness.reset();
    }

    @Test
    public void theAppStartsOnTheKit() {
        LauncherHarness app = new LauncherHarness(800, 480);
        assertNotNull(app.launcher.bannerAds);
        assertNotNull(app.launcher.audioPlayer);
        assertSame(app.game.screen, app.game.getScreen());
        assertEquals(18, app.game.screen.orderedPads.size());
        assertTrue(app.game.screen.snare.isVisible());
        assertFalse(app.game.screen.uiGroup.isVisible());
    }
}
