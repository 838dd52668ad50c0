/*
 * Stand-in for Facebook Audience Network's FullScreenAd (the SDK isn't served): only its
 * show-config builder type.
 */
package com.facebook.ads;

public interface FullScreenAd extends Ad {
    interface ShowConfigBuilder {}
}
