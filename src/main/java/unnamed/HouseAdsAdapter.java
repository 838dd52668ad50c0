/*
 * Serves house banner, interstitial and rewarded ads from one AdSdkConfig built from the
 * application id. Each load method builds its loader on the calling thread and starts the load
 * through MainThreadExecutor. Interstitial and rewarded loaders are stored by placement id once
 * they finish loading. Banners are loaded without a listener and are not stored.
 */
package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

public class HouseAdsAdapter extends AbstractAdAdapter {

    public AdSdkConfig adConfig;

    public HouseAdsAdapter(ErrorListener<AdFailure> errorListener, String applicationId) {
        super(errorListener);

        // This config is shared by the delegate adapter and by every loader this adapter creates.
        adConfig = new AdSdkConfig(new AppIdentifier(applicationId));
        delegateAdapter = new DelegateAdapter(adConfig);
    }

    @Override
    public void loadBanner(final Context context, final RelativeLayout root, final AdRequest request, final int bannerWidth, final int bannerHeight, final BannerAdCallback adListener) {
        final BannerAdLoader banner = new BannerAdLoader(
            context,
            root,
            adConfig,
            request,
            bannerWidth,
            bannerHeight,
            errorListener,
            adListener
        );

        // The banner loader is built right away, but its load runs through MainThreadExecutor.
        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                banner.load(null);
            }
        });
    }

    @Override
    public void loadInterstitial(final Context context, final AdRequest request, final AdShowCallback adShowCallback) {
        final InterstitialAdLoader interstitial = new InterstitialAdLoader(
            context, adConfig,
            request,
            errorListener,
            adShowCallback
        );

        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                interstitial.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // Only an interstitial that finished loading is stored, keyed by the
                        // placement id of its request.
                        adsByPlacement.put(request.getPlacementId(), interstitial);
                    }
                });
            }
        });
    }

    @Override
    public void loadRewarded(final Context context, final AdRequest request, final RewardedAdCallback rewardedAdCallback) {
        final RewardedAdLoader rewardedAd = new RewardedAdLoader(
            context,
            adConfig,
            request,
            errorListener,
            rewardedAdCallback
        );

        MainThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                rewardedAd.load(new AdLoadListener() {
                    @Override
                    public void onAdLoaded() {
                        // A rewarded ad is stored under its placement id only after it loads, as
                        // with interstitials.
                        adsByPlacement.put(request.getPlacementId(), rewardedAd);
                    }
                });
            }
        });
    }
}
