package unnamed;

import android.app.Activity;

/** TEMP: the launcher's calls with empty bodies until the ads branch lands. */
public class BannerAds {
    public BannerAds(Activity activity) {}
    public void setLayoutMode(int mode) {}
    public void setConfig(String config) {}
    public void setPosition(String type, String position) {}
    public void init() {}
    public void loadBanner() {}
    public void showBanner() {}
    public void hideBanner() {}
    public boolean isInterstitialReady() { return false; }
    public void showInterstitial() {}
    public void loadInterstitial() {}
    public void pause() {}
    public void resume() {}
    public void destroy() {}
}
