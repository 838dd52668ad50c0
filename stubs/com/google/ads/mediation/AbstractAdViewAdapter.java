/*
 * Stand-in for Google Mobile Ads' AbstractAdViewAdapter (the SDK isn't served): the mediation
 * adapter that holds its loaded interstitial.
 */
package com.google.ads.mediation;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public abstract class AbstractAdViewAdapter {
    public InterstitialAd mInterstitialAd;
}
