package unnamed;

/**
 * HouseInterstitialAd's listener: loaded, failed, shown and closed.
 */
public interface HouseAdListener {
    void onAdLoaded();

    void onAdFailed(String error);

    void onAdShown();

    void onAdClosed();
}
