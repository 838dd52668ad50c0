package unnamed;

import android.content.Context;
import android.content.Intent;

import com.brarelix.sdk.Network.HouseAds.Ads.InterstitialActivityLandscape;
import com.brarelix.sdk.Network.HouseAds.Ads.InterstitialActivityPotrait;

/**
 * The house adapter's interstitial: an image ad picked from AdRegistry's pool, its image and icon
 * cached, shown in the landscape or portrait image activity, whose events it passes to the
 * callback.
 */
public class InterstitialAdLoader implements AdEventListener {
    public final Context context;
    public final ErrorListener<AdFailure> errorListener;
    public final AdShowCallback callback;
    public InterstitialAdItem ad;
    public boolean landscape;
    public String[] paths;

    public InterstitialAdLoader(Context context, AdSdkConfig config, AdRequest request, ErrorListener<AdFailure> errorListener, AdShowCallback callback) {
        this.context = context;
        this.errorListener = errorListener;
        this.callback = callback;
    }

    public InterstitialAdItem pick() {
        return AdRegistry.randomInterstitialAd();
    }

    /**
     * The files to cache: the ad's image, then its icon.
     */
    public String[] mediaUrls() {
        return new String[]{landscape ? ad.getLandscapeImage() : ad.getPortraitImage(), ad.getIcon()};
    }

    public Class<?> activity() {
        return landscape ? InterstitialActivityLandscape.class : InterstitialActivityPotrait.class;
    }

    /**
     * Reports loaded once every file is cached. As with the video ad, a type below 3 (one
     * orientation only) overrides the stored orientation.
     */
    public void load(final AdLoadListener listener) {
        ad = pick();
        if (ad == null) {
            errorListener.onError(new AdFailure("No house ad"));
            return;
        }
        landscape = (ad.getType() < 3 ? ad.getType() : HouseAdPrefs.getInt(context, "OrientationMyApp")) == 2;
        String[] urls = mediaUrls();
        paths = new String[urls.length];
        for (int i = 0; i < urls.length; i++) {
            final int index = i;
            new CustomCacheDownloader(context, urls[i], new CustomCacheDownloader.Callback() {
                @Override
                public void onReady(String path) {
                    paths[index] = path;
                    for (String cached : paths) {
                        if (cached == null) return;
                    }
                    listener.onAdLoaded();
                    callback.onAdLoaded();
                }

                @Override
                public void onFailure() {
                    errorListener.onError(new AdFailure("House ad download failed"));
                }
            });
        }
    }

    public Intent intent() {
        Intent intent = new Intent(context, activity());
        intent.putExtra("Extra1", ad.getPackageName());
        intent.putExtra("Extra2", paths[0]);
        intent.putExtra("Extra3", ad.getDescription());
        intent.putExtra("Extra4", paths[1]);
        intent.putExtra("Extra5", ad.getTitle());
        return intent;
    }

    /**
     * The activity takes its listener from AdHolder, so this is bound before it starts.
     */
    public void show() {
        AdHolder.getInstance().setBoundAd(this);
        context.startActivity(intent());
    }

    @Override
    public void onEvent(String event) {
        if ("ON_SHOW".equals(event)) callback.onAdImpression();
        else if ("ON_CLICK".equals(event)) callback.onAdClicked();
        else if ("ON_CLOSE".equals(event)) callback.onAdClosed();
    }
}
