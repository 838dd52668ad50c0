/*
 * Passes an interstitial load result on to a mediation adapter and its listener. On success it
 * stores the ad in the adapter and attaches a full-screen callback that reports to the same
 * listener. Only then does it tell the listener the load is done. On failure the error goes
 * straight to the listener with the adapter.
 */
package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

public final class AdMobInterstitialLoadCallback
  extends InterstitialAdLoadCallback {

    public final AbstractAdViewAdapter adapter;

    public final MediationInterstitialListener listener;

    public AdMobInterstitialLoadCallback(AbstractAdViewAdapter abstractAdViewAdapter, MediationInterstitialListener mediationInterstitialListener) {
        adapter = abstractAdViewAdapter;
        listener = mediationInterstitialListener;
    }

    @Override
    public final void onAdLoaded(InterstitialAd interstitialAd) {
        // The ad is stored before the listener hears of the load, so the adapter already holds it
        // when onAdLoaded runs.
        adapter.mInterstitialAd = interstitialAd;
        interstitialAd.setFullScreenContentCallback(new AdapterFullScreenCallback(adapter, listener));
        listener.onAdLoaded(adapter);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        listener.onAdFailedToLoad(adapter, error);
    }
}
