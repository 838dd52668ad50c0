/*
 * Wraps a StartApp banner as a BannerAdapter. loadAd builds the banner on first use and starts a
 * load. The listener set in createBanner marks the ad loaded and forwards load, failure,
 * impression and click events. getAdView shows the banner and returns it. The pending load-timeout
 * message on the inherited handler marks a load still waiting for an answer, and it is removed on
 * success or on a reported failure. Size and placement come from AdConfig.bannerSize and
 * AdConfig.bannerPosition.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.sdk.AppLovinSdkUtils;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;

public class StartAppBannerAd extends BannerAdapter {
  public Banner banner;
  public boolean loaded;
  public final String sdkName;
  public final String adType;
  public final String adKey;

  public StartAppBannerAd() {
    sdkName = "STARTAPP";
    adType = "BANNER";
    adKey = "STARTAPPBANNER";
  }

  @Override
  public boolean isLoaded() {
    return this.loaded;
  }

  @Override
  public void loadAd(Context context) {
    // With the SDK not initialized, no banner is built, and failure is reported only while a
    // timeout is pending; removing that message first keeps the failure from being reported twice.
    if (!SdkState.initialized) {
      if (handler.hasMessages(AdConstants.MSG_LOAD_TIMEOUT)) {
        handler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
        loadListener.onAdFailed("errorCode:not inited");
      } 
      return;
    } 
    // Reset before each load, so isLoaded stays false until onReceiveAd fires for this request.
    this.loaded = false;
    // The banner is reused across loads and rebuilt only after a failed load or destroy has set it
    // to null.
    if (this.banner == null)
      createBanner(context); 
    this.banner.loadAd();
  }

  @Override
  public String getAdType() {
    return "BANNER";
  }

  @Override
  public String getNetworkName() {
    return "STARTAPP";
  }

  public final void createBanner(Context context) {
    this.banner = new Banner(context, new BannerListener() {
      @Override
      public void onReceiveAd(View view) {
        loaded = true;
        handler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
        loadListener.onAdLoaded();
      }

      @Override
      public void onFailedToReceiveAd(View view) {
        // Dropping the banner makes the next loadAd build a new one.
        banner = null;
        // Once the timeout message is gone, the failure is not passed on to loadListener.
        if (handler.hasMessages(AdConstants.MSG_LOAD_TIMEOUT)) {
          handler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
          loadListener.onAdFailed("errorCode: ");
        } 
      }

      @Override
      public void onImpression(View view) {
        eventListener.onAdImpression();
      }

      @Override
      public void onClick(View view) {
        eventListener.onAdClicked();
      }
    });
    boolean isTablet = AppLovinSdkUtils.isTablet(context);
    if (AdConfig.bannerSize == BannerSize.MEDIUM_BANNER) {
      this.banner.setMinimumHeight(250);
      this.banner.setMinimumWidth(300);
    } 
    if (AdConfig.bannerSize == BannerSize.BANNER) {
      this.banner.setMinimumHeight(50);
      this.banner.setMinimumWidth(320);
    } 
    if (AdConfig.bannerSize == BannerSize.SMART_BANNER)
      this.banner.setMinimumHeight(AppLovinSdkUtils.dpToPx(context, isTablet ? 90 : 50)); 
    // Layout params are pixel sizes converted from dp; at a density of 2, 300 by 250 dp becomes
    // 600 by 500 px, placed by the gravity from AdConfig.bannerPosition.
    if (AdConfig.bannerSize == BannerSize.MEDIUM_BANNER) {
      int height = AppLovinSdkUtils.dpToPx(context, 250);
      int width = AppLovinSdkUtils.dpToPx(context, 300);
      this.banner.setLayoutParams(new FrameLayout.LayoutParams(width, height, GravityUtils.toGravity(AdConfig.bannerPosition)));
    } 
    if (AdConfig.bannerSize == BannerSize.BANNER) {
      int height = AppLovinSdkUtils.dpToPx(context, 50);
      int width = AppLovinSdkUtils.dpToPx(context, 320);
      this.banner.setLayoutParams(new FrameLayout.LayoutParams(width, height, GravityUtils.toGravity(AdConfig.bannerPosition)));
    } 
    // A smart banner fills the parent's width and is 90 dp tall on tablets, 50 dp otherwise.
    if (AdConfig.bannerSize == BannerSize.SMART_BANNER) {
      int height;
      if (isTablet) {
        height = 90;
      } else {
        height = 50;
      } 
      height = AppLovinSdkUtils.dpToPx(context, height);
      this.banner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height, GravityUtils.toGravity(AdConfig.bannerPosition)));
    } 
  }

  @Override
  public View getAdView() {
    // Returns null when no banner exists.
    BannerStandard banner = this.banner;
    if (banner != null)
      banner.showBanner(); 
    return this.banner;
  }

  @Override
  public void pause() {}

  @Override
  public void resume() {}

  @Override
  public void destroy() {
    // Clears the banner's child views and drops it, so a later loadAd creates a fresh one; loaded
    // is reset in either case.
    RelativeLayout relativeLayout = this.banner;
    if (relativeLayout != null) {
      relativeLayout.removeAllViews();
      this.banner = null;
    } 
    this.loaded = false;
  }
}
