/*
 * Stand-in for the StartApp SDK's BannerStandard (the SDK isn't served): an empty banner view.
 */
package com.startapp.sdk.ads.banner.bannerstandard;

import android.content.Context;
import android.widget.RelativeLayout;

public class BannerStandard extends RelativeLayout {
    public BannerStandard(Context context) {
        super(context);
    }

    public void showBanner() {
        setVisibility(VISIBLE);
    }
}
