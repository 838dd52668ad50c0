package unnamed;

/**
 * The callbacks that every ad reports; AdShowCallback adds those of showing a full-screen ad.
 */
public interface BaseAdCallback {
}
