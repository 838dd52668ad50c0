/*
 * Drives BannerAds under Robolectric: where the banner sits and whether it shows through the
 * launcher, falling back from one network to the next, and loading an interstitial from a house ad
 * served by a local MockWebServer. The static AdView.fill and Banner.fill control whether each
 * network fills its banner. fillAgain sets both back after every test. startAds configures
 * BannerAds the way the launcher does, then idles the main looper so that loads have run before it
 * returns.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalvivo.kendangdangdutkomplit.LauncherHarness;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;

import java.time.Duration;
import java.util.Scanner;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final ViewGroup content = activity.findViewById(android.R.id.content);

    @After
    public void fillAgain() {
        // These are static fields, so resetting them after each test stops a test that empties the
        // networks from affecting later tests.
        AdView.fill = Boolean.TRUE;
        Banner.fill = Boolean.TRUE;
    }

    /** Set up and load as the launcher does, with the app's own settings (ADMOB, then STARTAPP). */
    private BannerAds startAds() {
        BannerAds ads = new BannerAds(activity);
        ads.setLayoutMode(2);
        // The \A delimiter makes the Scanner return the whole raw resource as one token.
        ads.setConfig(new Scanner(activity.getResources().openRawResource(R.raw.data)).useDelimiter("\\A").next());
        ads.setPosition("BANNER", "ATAS_KANAN");
        ads.init();
        ads.loadBanner();
        // Idling runs the posted load callbacks, so ads.banner is settled when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return ads;
    }

    @Test
    public void theLauncherLoadsTheBannerAtItsPositionAndHidesAndShowsIt() {
        LauncherHarness app = new LauncherHarness(800, 480);
        try {
            shadowOf(Looper.getMainLooper()).idle();
            // The banner is AdMob's because ADMOB comes first in the settings and fills by
            // default.
            View banner = ((AdMobBannerAdapter) app.launcher.bannerAds.banner).adView;
            assertSame(app.launcher.findViewById(android.R.id.content), banner.getParent());
            assertEquals(Gravity.TOP | Gravity.RIGHT, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
            app.launcher.setBannerVisible(false);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, banner.getVisibility());
            app.launcher.setBannerVisible(true);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, banner.getVisibility());
        } finally {
            // This runs in finally, so a failed assertion still releases audio and resets the
            // harness before the next test.
            app.launcher.audioPlayer.release();
            LauncherHarness.reset();
        }
    }

    @Test
    public void failedOrSilentNetworkGivesWayToTheNextOrLeavesNoBanner() {
        AdView.fill = null;
        BannerAds ads = startAds();
        assertTrue(ads.banner instanceof AdMobBannerAdapter);
        // Advancing the looper clock by LOAD_TIMEOUT_MILLIS is what makes the unanswered AdMob
        // load give way; without it the AdMob adapter would stay in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BannerAds.LOAD_TIMEOUT_MILLIS));
        assertTrue(ads.banner instanceof StartAppBannerAd);
        // The StartApp banner is added as the last child of the content view.
        assertSame(((StartAppBannerAd) ads.banner).banner, content.getChildAt(content.getChildCount() - 1));
        ads.destroy();

        // The child count is taken first so the check can show that a run in which every network
        // fails adds no view.
        int children = content.getChildCount();
        AdView.fill = false;
        Banner.fill = false;
        ads = startAds();
        assertNull(ads.banner);
        assertEquals(children, content.getChildCount());
    }

    /** What the launcher does for showInterstitial(false). */
    private static void showOrLoad(BannerAds ads) {
        if (ads.isInterstitialReady()) ads.showInterstitial();
        else ads.loadInterstitial();
    }

    @Test
    public void showInterstitialLoadsOneWhenNoneIsReady() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody("media");
            }
        });
        // Port 0 picks a free port. The dispatcher answers every path with the body media.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        BannerAds ads = startAds();
        // The icon, the portrait image and the portrait video all point at the mock server, so the
        // interstitial's downloads hit it.
        String video = String.format("{\"id\":\"7\",\"paket\":\"com.video\",\"title\":\"Video\",\"deskripsi\":\"\","
                + "\"icon\":\"%s\",\"img_lands\":\"\",\"img_potr\":\"%s\",\"url_v_l\":\"\",\"url_v_p\":\"%s\"}",
                server.url("/i.png"), server.url("/p.png"), server.url("/p.mp4"));
        // The one-ad list is written under mmm5 before AdRegistry.loadAds is called.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("mmm5", "[" + video + "]").commit();
        AdRegistry.loadAds(activity);
        showOrLoad(ads);
        // No ad is ready yet, so showOrLoad takes the load branch and no activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        HouseInterstitialAd ad = ads.interstitial;
        // Loading is asynchronous, so the test polls until the ad reports it is loaded and both
        // file paths are set.
        HouseAdsTest.await(() -> ad.isLoaded() && ad.iconPath != null && ad.imagePath != null);
        server.shutdown();
    }
}
