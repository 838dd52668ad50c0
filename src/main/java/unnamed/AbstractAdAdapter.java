package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of an ad network adapter: it loads banners, interstitials and rewarded ads, keeps each
 * loaded full-screen ad under its request's placement id and shows it from there.
 */
public abstract class AbstractAdAdapter {
    public final ErrorListener<AdFailure> errorListener;
    public DelegateAdapter delegateAdapter;
    public final Map<String, InterstitialAdLoader> adsByPlacement = new HashMap<>();

    public AbstractAdAdapter(ErrorListener<AdFailure> errorListener) {
        this.errorListener = errorListener;
    }

    public abstract void loadBanner(Context context, RelativeLayout root, AdRequest request, int bannerWidth, int bannerHeight, BannerAdCallback adListener);

    public abstract void loadInterstitial(Context context, AdRequest request, AdShowCallback adShowCallback);

    public abstract void loadRewarded(Context context, AdRequest request, RewardedAdCallback rewardedAdCallback);

    /**
     * Shows the ad loaded for the placement once; false when none is loaded.
     */
    public boolean show(String placementId) {
        InterstitialAdLoader ad = adsByPlacement.remove(placementId);
        if (ad == null) return false;
        ad.show();
        return true;
    }
}
