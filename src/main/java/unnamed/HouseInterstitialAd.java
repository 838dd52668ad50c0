package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.brarelix.house.ads.HouseAds.VideoActivityLandscape;
import com.brarelix.house.ads.HouseAds.VideoActivityPotrait;

/**
 * Interstitial house ad that plays a video. load() picks a random video ad and caches three media
 * files, and show() opens the portrait or landscape video activity. It also receives that
 * activity's events as an AdEventListener.
 */
public class HouseInterstitialAd implements AdEventListener {

    public boolean loaded;
    public HouseAdListener listener;

    public Context context;
    public String adId;
    public HouseAdConfig adConfig;
    public boolean rewardEnabled;
    public String firstVideoPath = null;
    public String secondVideoPath = null;
    public String thirdVideoPath = null;

    public int orientation = 1;

    public HouseInterstitialAd(Context context) {
        this.adConfig = null;
        this.context = context;
        this.listener = null;
        this.loaded = false;
    }

    @Override
    public void onEvent(String str) {
        // Null events are ignored and are not logged.
        if (str == null) return;
        Logger.log(str);
        if (str.equals("ON_SHOW")) {
            AnalyticsTracker.logEvent("Inter", "show", "House");
            // Showing uses up the ad, so load() must run again before the next show().
            loaded = false;
            if (listener != null) {
                listener.onAdShown();
            }
        }
        if (str.equals("ON_CLOSE")) {
            AnalyticsTracker.logEvent("Inter", "close", "House");
            if (listener != null)
                listener.onAdClosed();
        } else if (str.equals("ON_REWARD")) {
        }
    }

    /**
     * The stored orientation preference is read first, and the ad's own orientation may override
     * it. If no video ad is available, nothing loads and no listener callback fires.
     */
    public void load() {
        orientation = HouseAdPrefs.getInt(context, "OrientationMyApp");
        loaded = false;
        firstVideoPath = secondVideoPath = thirdVideoPath = null;
        adConfig = AdRegistry.randomVideoAd();
        if (adConfig != null)
            loadVideos();
    }

    /**
     * Requires adConfig to be non-null. Orientation 2 selects the landscape URLs and any other
     * value selects portrait. A null or empty main video URL returns without any callback. The
     * three downloads run independently.
     */
    public final void loadVideos() {
        adId = adConfig.getPackageName();
        // Only config values below 3 override the preference. A config value of 3 or more keeps
        // the stored orientation.
        if (adConfig.getType() < 3) {
            orientation = adConfig.getType();
        }
        if (orientation == 2) {
            if (adConfig.getLandscapeVideoUrl() == null || adConfig.getLandscapeVideoUrl().equals("")) {
                return;
            }
            new CustomCacheDownloader(context, adConfig.getLandscapeVideoUrl(), new CustomCacheDownloader.Callback() {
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
                    firstVideoPath = path;
                    loaded = true;
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdLoaded();
                }
            });
            // Failure of a secondary file reports onAdFailed but leaves loaded as it is.
            new CustomCacheDownloader(context, adConfig.getIcon(), new CustomCacheDownloader.Callback() {
                @Override
                public void onFailure() {
                    Logger.log("Video Loader Error");
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdFailed("failed");
                }

                @Override
                public void onReady(String path) {
                    secondVideoPath = path;
                }
            });
            new CustomCacheDownloader(context, adConfig.getLandscapeImage(), new CustomCacheDownloader.Callback() {
                @Override
                public void onFailure() {
                    Logger.log("Video Loader Error");
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdFailed("failed");
                }

                @Override
                public void onReady(String path) {
                    thirdVideoPath = path;
                }
            });
        } else {
            if (adConfig.getPortraitVideoUrl() == null || adConfig.getPortraitVideoUrl().equals("")) {
                return;
            }
            new CustomCacheDownloader(context, adConfig.getPortraitVideoUrl(), new CustomCacheDownloader.Callback() {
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
                    firstVideoPath = path;
                    loaded = true;
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdLoaded();
                }
            });
            new CustomCacheDownloader(context, adConfig.getIcon(), new CustomCacheDownloader.Callback() {
                @Override
                public void onFailure() {
                    Logger.log("Video Loader Error");
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdFailed("failed");
                }

                @Override
                public void onReady(String path) {
                    secondVideoPath = path;
                }
            });
            new CustomCacheDownloader(context, adConfig.getPortraitImage(), new CustomCacheDownloader.Callback() {
                @Override
                public void onFailure() {
                    Logger.log("Video Loader Error");
                    if (HouseInterstitialAd.this.listener != null)
                        HouseInterstitialAd.this.listener.onAdFailed("failed");
                }

                @Override
                public void onReady(String path) {
                    thirdVideoPath = path;
                }
            });
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Does nothing, and fires no callback, unless the ad is loaded and all three cached paths are
     * set.
     */
    public void show(boolean rewarded) {
        Logger.log("House Ads Inter Show");
        if (loaded) {
            if (firstVideoPath != null && thirdVideoPath != null && secondVideoPath != null) {
                rewardEnabled = rewarded;
                Logger.log("House Ads Video Show" + orientation);
                if (orientation == 2) {
                    // The listener is registered before the activity starts, so events from the
                    // video activity reach onEvent.
                    AdHolder.getInstance().setBoundAd(this);
                    Intent intent = new Intent(context, VideoActivityLandscape.class);
                    intent.putExtra("Extra2", firstVideoPath);
                    intent.putExtra("Extra3", adConfig.getDescription());
                    intent.putExtra("Extra4", secondVideoPath);
                    intent.putExtra("Extra5", adConfig.getTitle());
                    intent.putExtra("Extra7", thirdVideoPath);
                    intent.putExtra("Extra8", rewarded);
                    intent.putExtra("Extra1", adId);
                    // An existing instance of the activity is brought to the front instead of
                    // stacking a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    context.startActivity(intent);

                    // The open animation can only be suppressed when the context is an
                    // AppCompatActivity.
                    if (context instanceof AppCompatActivity) {
                        ((AppCompatActivity) context).overridePendingTransition(0, 0);
                    }

                    // Cleared here so the same cached ad cannot be launched twice. ON_SHOW also
                    // clears it.
                    loaded = false;
                } else {
                    AdHolder.getInstance().setBoundAd(this);
                    Intent intent = new Intent(context, VideoActivityPotrait.class);
                    intent.putExtra("Extra2", firstVideoPath);
                    intent.putExtra("Extra3", adConfig.getDescription());
                    intent.putExtra("Extra4", secondVideoPath);
                    intent.putExtra("Extra5", adConfig.getTitle());
                    intent.putExtra("Extra7", thirdVideoPath);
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
