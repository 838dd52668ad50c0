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
    if (!SdkState.initialized) {
      if (handler.hasMessages(AdConstants.MSG_LOAD_TIMEOUT)) {
        handler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
        loadListener.onAdFailed("errorCode:not inited");
      } 
      return;
    } 
    this.loaded = false;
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
      public void onReceiveAd(View param1View) {
        loaded = true;
        handler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
        loadListener.onAdLoaded();
      }

      @Override
      public void onFailedToReceiveAd(View param1View) {
        banner = null;
        if (handler.hasMessages(AdConstants.MSG_LOAD_TIMEOUT)) {
          handler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
          loadListener.onAdFailed("errorCode: ");
        } 
      }

      @Override
      public void onImpression(View param1View) {
        eventListener.onAdImpression();
      }

      @Override
      public void onClick(View param1View) {
        eventListener.onAdClicked();
      }
    });
    boolean bool = AppLovinSdkUtils.isTablet(context);
    if (AdConfig.bannerSize == BannerSize.MEDIUM_BANNER) {
      this.banner.setMinimumHeight(250);
      this.banner.setMinimumWidth(300);
    } 
    if (AdConfig.bannerSize == BannerSize.BANNER) {
      this.banner.setMinimumHeight(50);
      this.banner.setMinimumWidth(320);
    } 
    if (AdConfig.bannerSize == BannerSize.SMART_BANNER)
      this.banner.setMinimumHeight(AppLovinSdkUtils.dpToPx(context, bool ? 90 : 50)); 
    if (AdConfig.bannerSize == BannerSize.MEDIUM_BANNER) {
      int k = AppLovinSdkUtils.dpToPx(context, 250);
      int j = AppLovinSdkUtils.dpToPx(context, 300);
      this.banner.setLayoutParams(new FrameLayout.LayoutParams(j, k, GravityUtils.toGravity(AdConfig.bannerPosition)));
    } 
    if (AdConfig.bannerSize == BannerSize.BANNER) {
      int j = AppLovinSdkUtils.dpToPx(context, 50);
      int k = AppLovinSdkUtils.dpToPx(context, 320);
      this.banner.setLayoutParams(new FrameLayout.LayoutParams(k, j, GravityUtils.toGravity(AdConfig.bannerPosition)));
    } 
    if (AdConfig.bannerSize == BannerSize.SMART_BANNER) {
      int j;
      if (bool) {
        j = 90;
      } else {
        j = 50;
      } 
      j = AppLovinSdkUtils.dpToPx(context, j);
      this.banner.setLayoutParams(new FrameLayout.LayoutParams(-1, j, GravityUtils.toGravity(AdConfig.bannerPosition)));
    } 
  }

  @Override
  public View getAdView() {
    BannerStandard banner1 = this.banner;
    if (banner1 != null)
      banner1.showBanner(); 
    return this.banner;
  }

  @Override
  public void pause() {}

  @Override
  public void resume() {}

  @Override
  public void destroy() {
    RelativeLayout relativeLayout = this.banner;
    if (relativeLayout != null) {
      relativeLayout.removeAllViews();
      this.banner = null;
    } 
    this.loaded = false;
  }
}
