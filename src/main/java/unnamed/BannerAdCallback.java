package unnamed;

/**
 * A banner's callbacks.
 */
public interface BannerAdCallback extends BaseAdCallback {
}
