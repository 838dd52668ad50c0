/*
 * Shows banner ads through the Google Mobile Ads AdView. On its first load it builds the view,
 * sizes and places it from AdConfig, starts a load, and passes the view's listener callbacks on to
 * the inherited eventListener and loadListener. The adView and adLoaded fields are the shared
 * state: loadAd creates the view only while adView is null, and destroy clears it so the next
 * loadAd builds a fresh one. Pixel sizes are measured on the UI thread through a FutureTask while
 * the caller waits.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public class AdMobBannerAdapter extends BannerAdapter {
    /**
     * Null until the first loadAd and again after destroy, which is why pause, resume and destroy
     * check it before use.
     */
    public AdView adView;
    /**
     * Set true only by onAdLoaded, and cleared when a new load starts and on destroy, so isLoaded
     * reflects the latest load alone.
     */
    public boolean adLoaded;
    public final String logTag = "ADMOBBANNER";
    public final String adType = "BANNER";
    public final String networkName = "ADMOB";

    @Override
    public String getAdType() {
        return this.adType;
    }

    @Override
    public String getNetworkName() {
        return this.networkName;
    }

    @Override
    public View getAdView() {
        return this.adView;
    }

    @Override
    public boolean isLoaded() {
        return this.adLoaded;
    }

    @Override
    public void pause() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    public void resume() {
        AdView adView = this.adView;
        if (adView != null) {
            adView.resume();
        }
    }

    // The ad size must be read on the UI thread; waits for the result there.
    @SuppressLint("TimberArgCount")
    public final int getAdViewHeight(final Activity activity) {
        FutureTask futureTask = new FutureTask(new Callable() {
            @Override
            public final Object call() throws Exception {
                return AdMobBannerAdapter.this.measureAdViewHeight(activity);
            }
        });
        // Activity.runOnUiThread runs the task at once when the caller is already on the UI
        // thread, so the get() below does not wait on its own thread.
        activity.runOnUiThread(futureTask);
        try {
            // get() blocks until the measurement finishes; an exception thrown by the measurement
            // arrives wrapped in ExecutionException and is logged below.
            return ((Integer) futureTask.get()).intValue();
        } catch (InterruptedException e) {
            Logger.tag(this.logTag).error(String.format("Failed to get ad view height: %s", e.getLocalizedMessage()));
        } catch (ExecutionException e) {
            Logger.tag(this.logTag).error(String.format("Failed to get ad view height: %s", e.getLocalizedMessage()));
        }
        // -1 marks failure; createAdView passes it straight into FrameLayout.LayoutParams, where
        // -1 is the MATCH_PARENT value.
        return -1;
    }

    /**
     * Converts the dp height of the size already set on adView into pixels for this activity's
     * display.
     */
    private Integer measureAdViewHeight(Activity activity) throws Exception {
        return Integer.valueOf(this.adView.getAdSize().getHeightInPixels(activity));
    }

    /**
     * Same UI-thread measurement as getAdViewHeight, applied to the width; it also returns -1 when
     * interrupted or when the measurement throws.
     */
    @SuppressLint({"LogNotTimber", "TimberArgCount"})
    public final int getAdViewWidth(final Activity activity) {
        FutureTask futureTask = new FutureTask(new Callable() {
            @Override
            public final Object call() throws Exception {
                return AdMobBannerAdapter.this.measureAdViewWidth(activity);
            }
        });
        activity.runOnUiThread(futureTask);
        try {
            return ((Integer) futureTask.get()).intValue();
        } catch (InterruptedException e) {
            Logger.tag(this.logTag).error(String.format("Failed to get ad view width: %s", e.getLocalizedMessage()));
            return -1;
        } catch (ExecutionException e) {
            Logger.tag(this.logTag).error(String.format("Failed to get ad view width: %s", e.getLocalizedMessage()));
            return -1;
        }
    }

    private Integer measureAdViewWidth(Activity activity) throws Exception {
        return Integer.valueOf(this.adView.getAdSize().getWidthInPixels(activity));
    }

    /**
     * Precondition: context must be an Activity, because the layout params below are always built
     * through a cast to Activity, and the BANNER and SMART_BANNER branches cast as well.
     */
    public final void createAdView(Context context) {
        this.adView = new AdView(context);
        if (AdConfig.bannerSize == BannerSize.MEDIUM_BANNER) {
            this.adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        }
        if (AdConfig.bannerSize == BannerSize.BANNER) {
            this.adView.setAdSize(getBannerSize((Activity) context));
        }
        if (AdConfig.bannerSize == BannerSize.SMART_BANNER) {
            this.adView.setAdSize(getAdaptiveBannerSize((Activity) context));
        }
        // In test mode a fixed unit id replaces AdConfig.bannerAdUnitId.
        if (!AdConfig.testMode) {
            this.adView.setAdUnitId(AdConfig.bannerAdUnitId);
        } else {
            this.adView.setAdUnitId("ca-app-pub-3940256099942544/6300978111");
        }
        this.adView.setBackgroundColor(Color.WHITE);
        // Width and height are measured in pixels on the UI thread from the size set above, so
        // setAdSize must come first; gravity is taken from AdConfig.bannerPosition.
        this.adView.setLayoutParams(new FrameLayout.LayoutParams(getAdViewWidth((Activity) context), getAdViewHeight((Activity) context), GravityUtils.toGravity(AdConfig.bannerPosition)));
    }

    @Override
    public void loadAd(Context context) {
        // The view is reused across loads; only the first load, or the first one after destroy,
        // creates it.
        if (this.adView == null) {
            createAdView(context);
        }
        // Reset before loading so that isLoaded stays false until this load's onAdLoaded runs.
        this.adLoaded = false;
        // Each call installs a new listener, replacing the one from any earlier load.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                AdMobBannerAdapter.this.eventListener.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                AdMobBannerAdapter.this.eventListener.onClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Only report the failure while the pending timeout message is still queued.
                if (AdMobBannerAdapter.this.handler.hasMessages(AdConstants.MSG_LOAD_TIMEOUT)) {
                    AdMobBannerAdapter.this.handler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
                    AdMobBannerAdapter.this.loadListener.onAdFailed("errorCode: " + loadAdError.getMessage());
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                AdMobBannerAdapter.this.eventListener.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdMobBannerAdapter.this.adLoaded = true;
                // With the timeout message removed, a later failure callback finds none queued and
                // reports nothing.
                AdMobBannerAdapter.this.handler.removeMessages(AdConstants.MSG_LOAD_TIMEOUT);
                AdMobBannerAdapter.this.loadListener.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        // The outcome of the request is reported only through the listener installed above.
        this.adView.loadAd(AdRequests.build(context));
    }

    @Override
    public void destroy() {
        AdView adView = this.adView;
        if (adView != null) {
            // The view is hidden, destroyed, then the field is cleared, so a later
            // load builds a new one.
            adView.setVisibility(View.GONE);
            this.adView.destroy();
            this.adView = null;
        }
        // Cleared even when no view existed.
        this.adLoaded = false;
    }

    public final AdSize getAdaptiveBannerSize(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // The width in dp is pixels divided by density, then truncated: 1080 px at density 2.75
        // gives 392 dp, and the SDK picks the anchored adaptive height for that width in the
        // current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int) (displayMetrics.widthPixels / displayMetrics.density));
    }

    // Standard banner width with a height of 11% of the screen height in dp.
    public final AdSize getBannerSize(Activity activity) {
        Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        // Example: a screen 1920 px high at density 3.0 is 640 dp tall; times 0.11 that is 70.4,
        // which truncates to a height of 70 dp.
        return new AdSize(AdSize.BANNER.getWidth(), (int) ((displayMetrics.heightPixels / displayMetrics.density) * 0.11d));
    }
}
