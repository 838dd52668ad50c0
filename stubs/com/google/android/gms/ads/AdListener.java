/*
 * Stand-in for Google Mobile Ads' AdListener (the served 8.4.0 and 19.0.1 lack
 * InterstitialAdLoadCallback and FullScreenContentCallback, which the code calls, and 25.5.0 needs
 * androidx.core 1.10.1, whose resources Debian's aapt can't link): a banner's events, each a no-op.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {}

    public void onAdClosed() {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}

    public void onAdImpression() {}

    public void onAdLoaded() {}

    public void onAdOpened() {}
}
