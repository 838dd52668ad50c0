/*
 * Adds show-failure and impression events to the base ad callback.
 */
package unnamed;

public interface AdShowCallback extends BaseAdCallback {
    void onAdFailedToShow(int reason, String error);

    void onAdImpression();
}
