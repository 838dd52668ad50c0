/*
 * Stand-in for Google Mobile Ads' AdRequest (the served 8.4.0 and 19.0.1 lack
 * InterstitialAdLoadCallback and FullScreenContentCallback, which the code calls, and 25.5.0 needs
 * androidx.core 1.10.1, whose resources Debian's aapt can't link): a request with no options.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
