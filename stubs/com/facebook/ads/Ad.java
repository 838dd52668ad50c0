/*
 * Stand-in for Facebook Audience Network's Ad (the SDK isn't served): only its load-config builder type.
 */
package com.facebook.ads;

public interface Ad {
    interface LoadConfigBuilder {}
}
