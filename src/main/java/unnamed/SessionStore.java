package unnamed;

/**
 * The raw stored house-ad list, as AdRegistry.loadAds last read it.
 */
public class SessionStore {
    public static String storedValue;
}
