/*
 * Stand-in for Google Mobile Ads' FullScreenContentCallback (the SDK isn't served): the events of
 * a shown full-screen ad, each a no-op.
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}

    public void onAdDismissedFullScreenContent() {}
}
