package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's ads. The settings (the raw data resource, JSON) name the banner networks in
 * order; loadBanner tries them one by one until one fills, and places that banner in the
 * activity's content FrameLayout at the configured position. A network that fails or does not
 * answer within LOAD_TIMEOUT_MILLIS gives way to the next; after the last, there is no banner.
 * The interstitial is the house video interstitial, drawn from the house-ad pools.
 */
public class BannerAds implements BannerAdapter.EventListener {
    public static final long LOAD_TIMEOUT_MILLIS = 10000;
    private static final String TAG = "BannerAds";

    public final Activity activity;
    /** 2: the banner goes into the activity's content FrameLayout, the one mode the adapters' layout params fit. */
    public int layoutMode;
    public final List<String> networks = new ArrayList<>();
    public final List<BannerAdapter> adapters = new ArrayList<>();
    /** The adapter loading or showing the banner, null when there is none. */
    public BannerAdapter banner;
    public View bannerView;
    public boolean bannerVisible = true;
    private int nextNetwork;
    public HouseInterstitialAd interstitial;

    public BannerAds(Activity activity) {
        this.activity = activity;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    /** Reads the JSON settings; text that is not such JSON is logged and leaves no banner network. */
    public void setConfig(String config) {
        networks.clear();
        try {
            JSONObject json = new JSONObject(config);
            AdConfig.testMode = json.optBoolean("testMode");
            JSONObject settings = json.getJSONObject("banner");
            JSONArray names = settings.getJSONArray("networks");
            for (int i = 0; i < names.length(); i++) {
                networks.add(names.getString(i));
            }
            AdConfig.bannerAdUnitId = settings.optString("unitId");
            AdConfig.bannerSize = BannerSize.valueOf(settings.optString("size", "BANNER"));
            AdConfig.bannerPosition = settings.optString("position");
        } catch (JSONException e) {
            Log.e(TAG, "Ad settings: " + e.getMessage());
        }
    }

    public void setPosition(String adType, String position) {
        if ("BANNER".equals(adType)) {
            AdConfig.bannerPosition = position;
        }
    }

    /**
     * Starts the ad SDKs, makes an adapter for each configured banner network, fills the house-ad
     * pools from the stored list and starts loading the house interstitial.
     */
    public void init() {
        SdkState.initialized = true;
        adapters.clear();
        for (String network : networks) {
            if ("ADMOB".equals(network)) {
                adapters.add(new AdMobBannerAdapter());
            } else if ("STARTAPP".equals(network)) {
                adapters.add(new StartAppBannerAd());
            } else {
                Log.e(TAG, "Unknown banner network " + network);
            }
        }
        AdRegistry.loadAds(activity);
        interstitial = new HouseInterstitialAd(activity);
        interstitial.load();
    }

    public boolean isInterstitialReady() {
        return interstitial.isLoaded();
    }

    public void showInterstitial() {
        interstitial.show(false);
    }

    public void loadInterstitial() {
        interstitial.load();
    }

    public void loadBanner() {
        nextNetwork = 0;
        loadNextBanner();
    }

    private void loadNextBanner() {
        if (nextNetwork >= adapters.size()) {
            banner = null;
            Log.d(TAG, "No banner");
            return;
        }
        final BannerAdapter adapter = adapters.get(nextNetwork++);
        banner = adapter;
        adapter.eventListener = this;
        adapter.loadListener = new BannerAdapter.LoadListener() {
            @Override
            public void onAdLoaded() {
                if (adapter == banner) {
                    placeBanner(adapter.getAdView());
                }
            }

            @Override
            public void onAdFailed(String error) {
                Log.d(TAG, adapter.getNetworkName() + " banner failed: " + error);
                if (adapter == banner) {
                    adapter.destroy();
                    loadNextBanner();
                }
            }
        };
        adapter.handler.sendEmptyMessageDelayed(AdConstants.MSG_LOAD_TIMEOUT, LOAD_TIMEOUT_MILLIS);
        adapter.loadAd(activity);
    }

    private void placeBanner(View view) {
        bannerView = view;
        if (view.getParent() == null) {
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
        }
        view.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
    }

    public void showBanner() {
        bannerVisible = true;
        if (bannerView != null) bannerView.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        bannerVisible = false;
        if (bannerView != null) bannerView.setVisibility(View.GONE);
    }

    public void pause() {
        for (BannerAdapter adapter : adapters) adapter.pause();
    }

    public void resume() {
        for (BannerAdapter adapter : adapters) adapter.resume();
    }

    public void destroy() {
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
        banner = null;
        for (BannerAdapter adapter : adapters) adapter.destroy();
    }

    @Override
    public void onAdClicked() {
        Log.d(TAG, "Banner clicked");
    }

    @Override
    public void onClosed() {
        Log.d(TAG, "Banner closed");
    }

    @Override
    public void onAdImpression() {
        Log.d(TAG, "Banner impression");
    }
}
