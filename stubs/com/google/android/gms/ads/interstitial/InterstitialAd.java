/*
 * Stand-in for Google Mobile Ads' InterstitialAd (the SDK isn't served): a loaded interstitial,
 * which the SDK makes.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.FullScreenContentCallback;

public abstract class InterstitialAd {
    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);
}
