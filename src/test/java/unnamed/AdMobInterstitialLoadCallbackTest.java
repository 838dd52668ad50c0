/*
 * Checks that AdMobInterstitialLoadCallback, on a loaded interstitial, stores the ad on the
 * adapter and sets its full-screen callback before it tells the mediation listener. The ad object
 * records the callback it is given. At onAdLoaded the listener copies the adapter's ad and that
 * recorded callback into told, which captures the order of the steps.
 */
package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AdMobInterstitialLoadCallbackTest {
    /**
     * An empty subclass is enough because the test reads only its mInterstitialAd field.
     */
    private final AbstractAdViewAdapter adapter = new AbstractAdViewAdapter() {};
    private final List<Object> told = new ArrayList<>();
    /**
     * Stays null until setFullScreenContentCallback runs, so a callback set after onAdLoaded would
     * show up in told as null.
     */
    private FullScreenContentCallback adCallback;

    private final InterstitialAd ad = new InterstitialAd() {
        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            adCallback = callback;
        }
    };

    private final MediationInterstitialListener listener = new MediationInterstitialListener() {
        @Override
        public void onAdLoaded(AbstractAdViewAdapter source) {
            // The ad must be stored and given its callback before the listener hears of it.
            told.add(source.mInterstitialAd);
            told.add(adCallback);
        }

        @Override
        public void onAdFailedToLoad(AbstractAdViewAdapter source, LoadAdError error) {
            told.add(error);
        }

        @Override
        public void onAdOpened(AbstractAdViewAdapter source) {}

        @Override
        public void onAdClosed(AbstractAdViewAdapter source) {}
    };

    @Test
    public void loadedAdIsStoredGivenItsCallbackAndReported() {
        new AdMobInterstitialLoadCallback(adapter, listener).onAdLoaded(ad);
        assertSame(ad, told.get(0));
        // An AdapterFullScreenCallback at index 1 proves the callback was already set when the
        // listener was called.
        assertTrue(told.get(1) instanceof AdapterFullScreenCallback);
    }
}
