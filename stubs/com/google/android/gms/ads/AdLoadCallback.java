/*
 * Stand-in for Google Mobile Ads' AdLoadCallback (the served 8.4.0 and 19.0.1 lack
 * InterstitialAdLoadCallback and FullScreenContentCallback, which the code calls, and 25.5.0 needs
 * androidx.core 1.10.1, whose resources Debian's aapt can't link): the generic load callback, told
 * the loaded ad or the load error.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}
}
