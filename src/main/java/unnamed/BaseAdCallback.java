package unnamed;

/**
 * What every ad reports: loaded, clicked and closed.
 */
public interface BaseAdCallback {
    void onAdLoaded();

    void onAdClicked();

    void onAdClosed();
}
