package unnamed;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

/**
 * The full-screen callback of a mediated interstitial: tells the mediation listener when the ad
 * opens and closes, with the adapter as the source.
 */
public final class AdapterFullScreenCallback extends FullScreenContentCallback {

    public final AbstractAdViewAdapter adapter;

    public final MediationInterstitialListener listener;

    public AdapterFullScreenCallback(AbstractAdViewAdapter adapter, MediationInterstitialListener listener) {
        this.adapter = adapter;
        this.listener = listener;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        listener.onAdOpened(adapter);
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        listener.onAdClosed(adapter);
    }
}
