package unnamed;

public final class AdConstants {
    /** The what of the load-timeout message on a BannerAdapter's handler. */
    public static final int MSG_LOAD_TIMEOUT = 1;
}
