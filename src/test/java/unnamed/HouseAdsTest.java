package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarelix.house.ads.HouseAds.VideoActivityPotrait;
import com.brarelix.sdk.Network.HouseAds.Ads.InterstitialActivityLandscape;
import com.brarelix.sdk.Network.HouseAds.Ads.InterstitialActivityPotrait;
import com.brarelix.sdk.Network.HouseAds.Ads.VideoActivityLandscape;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * House ads: the pools, the media cache, the video interstitial and the image interstitial, with
 * media served by a local server named in the stored list.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {
    /**
     * Port 0 in setUp lets the OS choose a free port; url() builds addresses from whatever port
     * was chosen.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Callback names in arrival order; tests compare the whole list, so order and repeats both
     * matter.
     */
    private final List<String> events = new ArrayList<>();
    private Application app;
    /**
     * A real 4x4 PNG so the activities decode valid image bytes; its length is also the expected
     * size of a cached download.
     */
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        png = out.toByteArray();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(new Buffer().write(png));
            }
        });
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // AdHolder is shared through getInstance, so an ad bound by an earlier test is dropped
        // first.
        AdHolder.getInstance().clearBoundAd();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String url(String name) {
        return server.url("/" + name).toString();
    }

    /**
     * Builds one ad object for the stored list; the description is always "About " plus the title,
     * which lets tests check it without passing it. Values go in unescaped, so they must not
     * contain quotes.
     */
    private static String entry(String id, String paket, String title, String icon, String imgLands, String imgPotr, String videoLands, String videoPotr) {
        return String.format("{\"id\":\"%s\",\"paket\":\"%s\",\"title\":\"%s\",\"deskripsi\":\"About %s\",\"icon\":\"%s\","
                + "\"img_lands\":\"%s\",\"img_potr\":\"%s\",\"url_v_l\":\"%s\",\"url_v_p\":\"%s\"}",
                id, paket, title, title, icon, imgLands, imgPotr, videoLands, videoPotr);
    }

    private void loadAds(String... entries) {
        // commit() writes synchronously, so loadAds reads the new list at once; each call replaces
        // the whole stored list.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("mmm5", "[" + String.join(",", entries) + "]").commit();
        AdRegistry.loadAds(app);
    }

    /** Records a full-screen or rewarded ad's callbacks in events. */
    private final RewardedAdCallback recorder = new RewardedAdCallback() {
        public void onUserEarnedReward() { events.add("reward"); }
        public void onAdFailedToShow(int reason, String error) { events.add("failedToShow"); }
        public void onAdImpression() { events.add("impression"); }
        public void onAdLoaded() { events.add("loaded"); }
        public void onAdClicked() { events.add("clicked"); }
        public void onAdClosed() { events.add("closed"); }
    };

    /**
     * Polls up to 1000 times, roughly ten seconds: each pass runs pending main-looper tasks so
     * callbacks posted from background threads are delivered, then sleeps 10 ms to let network
     * threads progress. The final assert fails the test if the condition never held.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loadAdsFillsThePoolsByTheRulesAndStopsAtABrokenEntry() {
        // Each entry probes one rule: 1 uses this app's own package, 2 has only a landscape image,
        // 3 has only a portrait image plus videos and absolute URLs, 4 has a blank title, 5 lacks
        // most keys, and 6 has no images. The sizes below show entries 1 and 4 left out of the
        // pools and nothing after entry 5 arriving.
        loadAds(entry("1", app.getPackageName(), "Installed", "i.png", "l.png", "p.png", "", ""),
                entry("2", "com.two", "Two", "two.png", "l2.png", "", "", ""),
                entry("3", "com.three", "Three", "http://h/3.png", "", "p3.png", "http://h/l.mp4", "http://h/p.mp4"),
                entry("4", "com.four", " ", "four.png", "l4.png", "p4.png", "", ""),
                "{\"id\":\"5\",\"paket\":\"com.broken\"}",
                entry("6", "com.six", "Six", "six.png", "", "", "", ""));

        assertEquals(2, AdRegistry.nativeAdList.size());
        assertEquals(2, AdRegistry.promoList.size());
        AppAdItem two = AdRegistry.nativeAdList.get(0);
        assertEquals("com.two", two.getPackageName());
        // A bare icon name is expected to become a server path ending in /V4_MonitorApp/api/img/,
        // while an icon already given as an http URL is kept as is.
        assertTrue(two.getIcon().endsWith("/V4_MonitorApp/api/img/two.png") && !two.getIcon().equals("two.png"));
        assertEquals("http://h/3.png", AdRegistry.nativeAdList.get(1).getIcon());

        assertEquals(2, AdRegistry.interstitialAdList.size());
        InterstitialAdItem landscapeOnly = AdRegistry.interstitialAdList.get(0);
        // Entry 2, with only a landscape image, is expected to get type 2, and entry 3, with only
        // a portrait image, type 1.
        assertEquals(2, landscapeOnly.getType());
        assertTrue(landscapeOnly.getLandscapeImage().endsWith("/api/img/l2.png"));
        assertEquals(1, AdRegistry.interstitialAdList.get(1).getType());

        assertEquals(1, AdRegistry.videoList.size());
        HouseAdConfig video = AdRegistry.videoList.get(0);
        assertEquals(3, video.getType());
        assertEquals("http://h/p.mp4", video.getPortraitVideoUrl());
        // The description comes from the deskripsi key of entry 3.
        assertEquals("About Three", video.getDescription());
    }

    @Test
    public void mediaCacheDownloadsOnceRemembersThePathAndLeavesNoPartialFile() throws Exception {
        final String[] got = new String[2];
        CustomCacheDownloader.Callback callback = new CustomCacheDownloader.Callback() {
            @Override
            public void onReady(String cachePath) {
                got[0] = cachePath;
            }

            @Override
            public void onFailure() {
                got[1] = "failed";
            }
        };
        // The constructor alone starts the download; the result arrives through the callback.
        new CustomCacheDownloader(app, url("v.mp4"), callback);
        await(() -> got[0] != null);
        String first = got[0];
        assertEquals(png.length, new File(first).length());
        // The file size equals the served PNG, showing the whole body was written, and it lies
        // under cacheDir/house_ads.
        assertTrue(first.startsWith(new File(app.getCacheDir(), "house_ads").getPath()));

        got[0] = null;
        new CustomCacheDownloader(app, url("v.mp4"), callback);
        // A repeat request for the same URL is answered inside the constructor from the remembered
        // path, with no new server request, which is why no await is needed.
        assertEquals(first, got[0]);
        assertEquals(1, server.getRequestCount());

        // Deleting the file makes the remembered path stale; the next request must download again
        // rather than hand back a missing file.
        assertTrue(new File(first).delete());
        got[0] = null;
        new CustomCacheDownloader(app, url("v.mp4"), callback);
        await(() -> got[0] != null);
        assertEquals(2, server.getRequestCount());
        assertTrue(new File(got[0]).exists());

        // From here /missing answers 404, and every other path starts a 200000-byte body and drops
        // the connection partway through it.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/missing")) return new MockResponse().setResponseCode(404);
                return new MockResponse().setBody(new Buffer().write(new byte[200000]))
                        .setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY);
            }
        });
        new CustomCacheDownloader(app, url("missing"), callback);
        await(() -> got[1] != null);
        got[1] = null;
        // A cut download must call onFailure, delete its partial file and not record its URL in
        // the "ChacheDownloaderCustom" store.
        CustomCacheDownloader cut = new CustomCacheDownloader(app, url("cut.mp4"), callback);
        await(() -> got[1] != null);
        assertFalse(new File(cut.cachePath).exists());
        // Exactly one file: the re-downloaded PNG, so neither failed download left anything
        // behind.
        assertEquals(1, new File(app.getCacheDir(), "house_ads").list().length);
        assertNull(PrefsStore.load(app, "ChacheDownloaderCustom").get(url("cut.mp4")));
    }

    @Test
    public void videoInterstitialLoadsShowsCountsDownAndOpensTheStore() throws Exception {
        // Only a portrait video is given, so the portrait video activity is expected.
        loadAds(entry("7", "com.video", "Video", url("icon.png"), url("l.png"), url("p.png"), "", url("p.mp4")));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the video comes last, after its icon and image
                return new MockResponse().setBody(new Buffer().write(png)).setHeadersDelay(request.getPath().endsWith(".mp4") ? 300 : 0, TimeUnit.MILLISECONDS);
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final HouseInterstitialAd ad = new HouseInterstitialAd(host);
        ad.listener = new HouseAdListener() {
            // The listener shows the ad as soon as it loads, so the await below waits for the
            // activity start that show(false) causes.
            public void onAdLoaded() { events.add("loaded"); ad.show(false); }
            public void onAdFailed(String error) { events.add("failed"); }
            public void onAdShown() { events.add("shown"); }
            public void onAdClosed() { events.add("closed"); }
        };
        ad.load();
        // peek leaves the intent queued so getNextStartedActivity can take it next.
        await(() -> shadowOf(host).peekNextStartedActivity() != null);

        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivityPotrait.class.getName(), intent.getComponent().getClassName());
        assertEquals("com.video", intent.getStringExtra("Extra1"));
        assertEquals(ad.videoPath, intent.getStringExtra("Extra2"));
        assertEquals("About Video", intent.getStringExtra("Extra3"));
        assertEquals(ad.imagePath, intent.getStringExtra("Extra7"));
        // Extra8 follows the flag given to show, false here, and is true for the rewarded ad in a
        // later test.
        assertFalse(intent.getBooleanExtra("Extra8", true));

        AdHolder.getInstance().clearBoundAd();
        // The bound ad receives the activity's events; the test records each and forwards it to
        // the ad, whose listener then adds "shown" and "closed" in between.
        AdHolder.getInstance().setBoundAd(event -> {
            events.add(event);
            ad.onEvent(event);
        });
        // Every data source reports a 20-second video, so the countdown, not the end of playback,
        // decides when the close button appears.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        VideoActivityPotrait activity = Robolectric.buildActivity(VideoActivityPotrait.class, intent).setup().get();
        assertEquals("Video", ((TextView) activity.findViewById(R.id.houseAds_title)).getText().toString());
        // idleFor advances Robolectric's clock and runs the delayed countdown steps due in that
        // span; after 3 seconds the button is still hidden, after 7 it shows and the counter is
        // gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        assertTrue(Integer.parseInt(activity.countText.getText().toString()) <= 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        assertEquals(View.GONE, activity.countText.getVisibility());

        // The call-to-action opens the store URI for the package with the "VideoInterstitial"
        // source and finishes the activity, giving ON_CLICK then ON_CLOSE.
        activity.ctaButton.performClick();
        assertEquals(IntentFactory.getStoreUri("com.video", "VideoInterstitial"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("loaded", "ON_SHOW", "shown", "ON_CLICK", "ON_CLOSE", "closed"), events);

        ad.load(); // the same ad again: its three media come from the cache
        // No await: with all three media cached, loading completes within load() itself.
        assertTrue(ad.isLoaded() && ad.iconPath != null && ad.imagePath != null);
        // the next ad shares the video but not the icon and image: no show until its own arrive
        loadAds(entry("10", "com.next", "Next", url("icon2.png"), url("l.png"), url("p2.png"), "", url("p.mp4")));
        ad.load();
        // Calling show before the new icon and image arrive must start no activity.
        ad.show(false);
        assertNull(shadowOf(host).getNextStartedActivity());
        await(() -> ad.iconPath != null && ad.imagePath != null);
        // Five requests in all: icon, portrait image and video for the first ad, then only the new
        // icon and image, since the shared video URL comes from the cache.
        assertEquals(5, server.getRequestCount());
    }

    @Test
    public void imageInterstitialFromThePoolsShowsTheAdAndReportsTapsBackAndClose() throws Exception {
        loadAds(entry("8", "com.image", "Image", url("icon.png"), "", url("p.png"), "", ""));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Failures are recorded as "error", so any failure would appear in the compared event
        // lists.
        HouseAdsAdapter adapter = new HouseAdsAdapter(failure -> events.add("error"), "app");
        adapter.loadInterstitial(host, new AdRequest("inter"), recorder);
        await(() -> events.contains("loaded"));

        assertTrue(adapter.show("inter"));
        // The second show for the same id returns false: showing consumes the loaded ad.
        assertFalse(adapter.show("inter"));
        // Only a portrait image exists, so the portrait image activity is started.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(InterstitialActivityPotrait.class.getName(), intent.getComponent().getClassName());
        InterstitialActivityPotrait activity = Robolectric.buildActivity(InterstitialActivityPotrait.class, intent).setup().get();
        assertEquals("Image", ((TextView) activity.findViewById(R.id.houseAds_title)).getText().toString());
        assertEquals("About Image", ((TextView) activity.findViewById(R.id.houseAds_description)).getText().toString());
        // The review line must read 4.1 to 4.3, a dash, then a count of digits, dots, commas or
        // spaces, then "Review".
        assertTrue(((TextView) activity.findViewById(R.id.txt_review)).getText().toString().matches("4\\.[123]- [0-9.,\\s]+ Review"));
        assertNotNull(((ImageView) activity.findViewById(R.id.houseAds_app_icon)).getDrawable());
        assertNotNull(((ImageView) activity.findViewById(R.id.videoView_thumbnail)).getDrawable());

        activity.findViewById(R.id.videoView_thumbnail).performClick();
        assertEquals(IntentFactory.getStoreUri("com.image", "Interstitial"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(activity.isFinishing());
        // Through the adapter the activity's events arrive as the callback's impression, clicked
        // and closed, after the earlier loaded.
        assertEquals(Arrays.asList("loaded", "impression", "clicked", "closed"), events);

        events.clear();
        AdHolder.getInstance().setBoundAd(events::add);
        // A back press and the close button each give ON_SHOW then ON_CLOSE with no click; a
        // recorder is bound before each of the two activities.
        ActivityController<InterstitialActivityPotrait> back = Robolectric.buildActivity(InterstitialActivityPotrait.class, intent).setup();
        back.get().onBackPressed();
        AdHolder.getInstance().setBoundAd(events::add);
        InterstitialActivityPotrait closed = Robolectric.buildActivity(InterstitialActivityPotrait.class, intent).setup().get();
        closed.findViewById(R.id.button_close).performClick();
        assertTrue(back.get().isFinishing() && closed.isFinishing());
        assertEquals(Arrays.asList("ON_SHOW", "ON_CLOSE", "ON_SHOW", "ON_CLOSE"), events);

        // the landscape image reports a tap as a click too
        events.clear();
        AdHolder.getInstance().setBoundAd(events::add);
        // Copies the portrait intent and changes only its class, so the landscape activity gets
        // the same extras.
        InterstitialActivityLandscape landscape = Robolectric.buildActivity(InterstitialActivityLandscape.class,
                new Intent(intent).setClass(app, InterstitialActivityLandscape.class)).setup().get();
        landscape.findViewById(R.id.image).performClick();
        assertEquals(Arrays.asList("ON_SHOW", "ON_CLICK", "ON_CLOSE"), events);
    }

    @Test
    public void rewardedVideoFromTheAdapterCountsTheWholeVideoAndReportsTheReward() throws Exception {
        loadAds(entry("9", "com.reward", "Reward", url("icon.png"), url("l.png"), "", url("l.mp4"), ""));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HouseAdsAdapter adapter = new HouseAdsAdapter(failure -> events.add("error"), "app");
        adapter.loadRewarded(host, new AdRequest("reward"), recorder);
        await(() -> events.contains("loaded"));

        assertTrue(adapter.show("reward"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(VideoActivityLandscape.class.getName(), intent.getComponent().getClassName());
        // Extra8 true marks this show as rewarded.
        assertTrue(intent.getBooleanExtra("Extra8", false));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(20000, 0));
        VideoActivityLandscape activity = Robolectric.buildActivity(VideoActivityLandscape.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds in, the rewarded video still hides its close button: the whole 20-second
        // video has to play, not a countdown.
        assertEquals(View.GONE, activity.closeButton.getVisibility());
        // Completing playback brings back the thumbnail; the back press then closes, and the
        // events show the reward reported before closed.
        shadowOf(activity.mediaPlayer).invokeCompletionListener();
        assertEquals(View.VISIBLE, activity.thumbnailView.getVisibility());
        activity.onBackPressed();
        assertEquals(Arrays.asList("loaded", "impression", "reward", "closed"), events);
    }

    @Test
    public void everyVideoAdClosesWhenItsVideoCannotPlay() {
        // Every player given this data source throws IOException when it loads it.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.fromFile(new File("broken.mp4"))), new IOException("unreadable"));
        // The four video activity classes, from two packages, must each finish at once and report
        // ON_SHOW then ON_CLOSE when the video cannot be read.
        for (Class<? extends Activity> type : Arrays.asList(VideoActivityPotrait.class, VideoActivityLandscape.class,
                com.brarelix.house.ads.HouseAds.VideoActivityLandscape.class, com.brarelix.sdk.Network.HouseAds.Ads.VideoActivityPotrait.class)) {
            events.clear();
            AdHolder.getInstance().setBoundAd(events::add);
            Intent intent = new Intent(app, type).putExtra("Extra1", "com.video").putExtra("Extra2", "broken.mp4");
            assertTrue(Robolectric.buildActivity(type, intent).setup().get().isFinishing());
            assertEquals(Arrays.asList("ON_SHOW", "ON_CLOSE"), events);
        }
    }
}
