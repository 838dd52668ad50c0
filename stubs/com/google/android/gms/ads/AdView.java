/*
 * Stand-in for Google Mobile Ads' AdView (the served 8.4.0 and 19.0.1 lack
 * InterstitialAdLoadCallback and FullScreenContentCallback, which the code calls, and 25.5.0 needs
 * androidx.core 1.10.1, whose resources Debian's aapt can't link): an empty view. A load answers on
 * the main thread, as the SDK does: loaded, or failed with no fill, as the static fill says.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    /** What loads answer: TRUE loaded, FALSE no fill, null no answer at all. Only tests change it. */
    public static Boolean fill = Boolean.TRUE;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        final Boolean answer = fill;
        final AdListener listener = adListener;
        if (answer == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (answer) listener.onAdLoaded();
                else listener.onAdFailedToLoad(new LoadAdError("No fill."));
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Drops an answer not yet given. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
