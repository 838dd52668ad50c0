package unnamed;

/**
 * A promoted app: every verified entry of the stored list, with or without images and videos.
 */
public class PromoAdItem extends AppAdItem {
}
