/*
 * Stand-in for the StartApp SDK's Banner (the SDK isn't served): an empty banner view. A load
 * answers its listener on the main thread, as the SDK does: received, or failed, as the static
 * fill says.
 */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;

public class Banner extends BannerStandard {
    /** What loads answer: TRUE received, FALSE failed, null no answer at all. Only tests change it. */
    public static Boolean fill = Boolean.TRUE;

    private final BannerListener listener;

    public Banner(Context context, BannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void loadAd() {
        final Boolean answer = fill;
        if (answer == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (answer) listener.onReceiveAd(Banner.this);
                else listener.onFailedToReceiveAd(Banner.this);
            }
        });
    }
}
