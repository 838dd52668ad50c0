package unnamed;

/**
 * What every ad reports: loaded, clicked and closed; AdShowCallback adds those of showing a
 * full-screen ad.
 */
public interface BaseAdCallback {
    void onAdLoaded();

    void onAdClicked();

    void onAdClosed();
}
