/*
 * Loads and shows a house video interstitial. load picks a random video ad and resets state, then
 * loadVideos caches the video, icon and image. Only the video download sets loaded and notifies
 * the listener. show needs loaded and all three cached paths, then starts a portrait or landscape
 * video activity and registers this object with AdHolder. Events passed to onEvent are logged,
 * tracked as analytics and forwarded to the listener as show and close callbacks.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.brarelix.house.ads.HouseAds.VideoActivityLandscape;
import com.brarelix.house.ads.HouseAds.VideoActivityPotrait;

public class HouseInterstitialAd implements AdEventListener {

    /**
     * True once the main video is cached. It is cleared by load, by a video failure, by a show
     * event and by a successful show.
     */
    public boolean loaded;
    /**
     * May be null; each use checks it first.
     */
    public HouseAdListener listener;

    public Context context;
    public String adId;
    /**
     * Ad picked by load; when the registry returns null, nothing is downloaded and no callback
     * fires.
     */
    public HouseAdConfig videoAd;
    /**
     * Holds the rewarded flag from the last show that started an activity.
     */
    public boolean rewardEnabled;
    /**
     * Local paths of the cached files. They are reset to null at each load, and show needs all
     * three.
     */
    public String videoPath = null;
    public String iconPath = null;
    public String imagePath = null;

    /**
     * 2 means landscape and any other value means portrait. It is read from preferences at load
     * and may be replaced by the ad type.
     */
    public int orientation = 1;

    public HouseInterstitialAd(Context context) {
        this.videoAd = null;
        this.context = context;
        this.listener = null;
        this.loaded = false;
    }

    @Override
    public void onEvent(String event) {
        if (event == null) return;
        Logger.log(event);
        // A show event clears loaded, so show() does nothing until a new load finishes.
        if (event.equals("ON_SHOW")) {
            AnalyticsTracker.logEvent("Inter", "show", "House");
            loaded = false;
            if (listener != null) {
                listener.onAdShown();
            }
        }
        // Close is forwarded to the listener without changing loaded.
        if (event.equals("ON_CLOSE")) {
            AnalyticsTracker.logEvent("Inter", "close", "House");
            if (listener != null)
                listener.onAdClosed();
        } else if (event.equals("ON_REWARD")) {
        }
    }

    /**
     * Starts a fresh load. Until the main video is cached, isLoaded returns false.
     */
    public void load() {
        // The stored preference gives the default orientation; loadVideos may replace it with the
        // ad type.
        orientation = HouseAdPrefs.getInt(context, "OrientationMyApp");
        loaded = false;
        // Clearing the paths makes show() wait for this load's files rather than ones left from an
        // earlier ad.
        videoPath = iconPath = imagePath = null;
        videoAd = AdRegistry.randomVideoAd();
        if (videoAd != null)
            loadVideos();
    }

    /**
     * Requires videoAd to be non-null. Orientation 2 selects the landscape URLs and any other
     * value selects portrait. A null or empty main video URL returns without any callback. The
     * three downloads run independently.
     */
    public final void loadVideos() {
        // The package name is used as the ad id and reaches the activity as Extra1.
        adId = videoAd.getPackageName();
        // Only type values below 3 override the preference. A type value of 3 or more keeps
        // the stored orientation.
        if (videoAd.getType() < 3) {
            orientation = videoAd.getType();
        }
        // For example, ad type 2 forces landscape and type 0 or 1 forces portrait. Type 3 with a
        // stored preference of 2 stays landscape.
        if (orientation == 2) {
            if (videoAd.getLandscapeVideoUrl() == null || videoAd.getLandscapeVideoUrl().equals("")) {
                return;
            }
            // Main landscape video: a failure clears loaded and a success sets it.
            new CustomCacheDownloader(context, videoAd.getLandscapeVideoUrl(), new CustomCacheDownloader.Callback() {
                @Override
                public void onFailure() {
                    Logger.log("Video Loader Error");
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdFailed("failed");
                    loaded = false;
                }

                @Override
                public void onReady(String path) {
                    Logger.log("Video Loader Prepared");
                    // Only the main video sets loaded and fires onAdLoaded, so loaded can be true
                    // before the other two paths arrive. show() therefore also checks all three
                    // paths.
                    // The path is set first, so a show() from onAdLoaded finds it.
                    videoPath = path;
                    loaded = true;
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdLoaded();
                }
            });
            // An icon failure also reports onAdFailed but leaves loaded as it is. With three
            // separate downloads, one load can give several failure callbacks, even after
            // onAdLoaded.
            new CustomCacheDownloader(context, videoAd.getIcon(), new CustomCacheDownloader.Callback() {
                @Override
                public void onFailure() {
                    Logger.log("Video Loader Error");
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdFailed("failed");
                }

                @Override
                public void onReady(String path) {
                    iconPath = path;
                }
            });
            // Landscape still image; it reports failures the same way as the icon.
            new CustomCacheDownloader(context, videoAd.getLandscapeImage(), new CustomCacheDownloader.Callback() {
                @Override
                public void onFailure() {
                    Logger.log("Video Loader Error");
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdFailed("failed");
                }

                @Override
                public void onReady(String path) {
                    imagePath = path;
                }
            });
        } else {
            // Same flow as the landscape branch, using the portrait video and portrait image.
            if (videoAd.getPortraitVideoUrl() == null || videoAd.getPortraitVideoUrl().equals("")) {
                return;
            }
            new CustomCacheDownloader(context, videoAd.getPortraitVideoUrl(), new CustomCacheDownloader.Callback() {
                @Override
                public void onFailure() {
                    Logger.log("Video Loader Error");
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdFailed("failed");
                    loaded = false;
                }

                @Override
                public void onReady(String path) {
                    Logger.log("Video Loader Prepared");
                    videoPath = path;
                    loaded = true;
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdLoaded();
                }
            });
            new CustomCacheDownloader(context, videoAd.getIcon(), new CustomCacheDownloader.Callback() {
                @Override
                public void onFailure() {
                    Logger.log("Video Loader Error");
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdFailed("failed");
                }

                @Override
                public void onReady(String path) {
                    iconPath = path;
                }
            });
            new CustomCacheDownloader(context, videoAd.getPortraitImage(), new CustomCacheDownloader.Callback() {
                @Override
                public void onFailure() {
                    Logger.log("Video Loader Error");
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdFailed("failed");
                }

                @Override
                public void onReady(String path) {
                    imagePath = path;
                }
            });
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing unless loaded is true and all three paths are set. Otherwise it starts the
     * activity and clears loaded, so a second call needs a new load.
     */
    public void show(boolean rewarded) {
        Logger.log("House Ads Inter Show");
        if (loaded) {
            if (videoPath != null && imagePath != null && iconPath != null) {
                rewardEnabled = rewarded;
                Logger.log("House Ads Video Show" + orientation);
                if (orientation == 2) {
                    AdHolder.getInstance().setBoundAd(this);
                    // The activity receives the video, icon and image paths, the title and
                    // description, the reward flag and the ad id as numbered extras.
                    Intent intent = new Intent(context, VideoActivityLandscape.class);
                    intent.putExtra("Extra2", videoPath);
                    intent.putExtra("Extra3", videoAd.getDescription());
                    intent.putExtra("Extra4", iconPath);
                    intent.putExtra("Extra5", videoAd.getTitle());
                    intent.putExtra("Extra7", imagePath);
                    intent.putExtra("Extra8", rewarded);
                    intent.putExtra("Extra1", adId);
                    // REORDER_TO_FRONT brings a running instance of the activity to the front
                    // instead of stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);

                    // The transition animation is turned off only when the context is an
                    // AppCompatActivity.
                    if (context instanceof AppCompatActivity) {
                        ((AppCompatActivity) context).overridePendingTransition(0, 0);
                    }

                    loaded = false;
                } else {
                    // Same as the landscape branch, but with the portrait activity.
                    AdHolder.getInstance().setBoundAd(this);
                    Intent intent = new Intent(context, VideoActivityPotrait.class);
                    intent.putExtra("Extra2", videoPath);
                    intent.putExtra("Extra3", videoAd.getDescription());
                    intent.putExtra("Extra4", iconPath);
                    intent.putExtra("Extra5", videoAd.getTitle());
                    intent.putExtra("Extra7", imagePath);
                    intent.putExtra("Extra8", rewarded);
                    intent.putExtra("Extra1", adId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);

                    if (context instanceof AppCompatActivity) {
                        ((AppCompatActivity) context).overridePendingTransition(0, 0);
                    }

                    loaded = false;
                }
            }
        }

    }

}
