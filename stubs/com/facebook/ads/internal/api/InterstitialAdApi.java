/*
 * Stand-in for Facebook Audience Network's InterstitialAdApi (the SDK isn't served, and hands
 * this in): the interstitial's config builders.
 */
package com.facebook.ads.internal.api;

import com.facebook.ads.Ad;
import com.facebook.ads.FullScreenAd;

public interface InterstitialAdApi {
    Ad.LoadConfigBuilder buildLoadAdConfig_2();

    FullScreenAd.ShowConfigBuilder buildShowAdConfig_2();
}
