/*
 * Stand-in for Google Mobile Ads' AbstractAdViewAdapter (the served 8.4.0 and 19.0.1 lack
 * InterstitialAdLoadCallback and FullScreenContentCallback, which the code calls, and 25.5.0 needs
 * androidx.core 1.10.1, whose resources Debian's aapt can't link): the mediation adapter that holds
 * its loaded interstitial.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AbstractAdViewAdapter {
    public InterstitialAd mInterstitialAd;
}
