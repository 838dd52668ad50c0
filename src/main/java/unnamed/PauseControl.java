package unnamed;

/**
 * The game's requests to the Android side (AndroidLauncher implements it): the storage
 * permission that fills the song rows, store links, pad sounds, the banner and the interstitial.
 */
public interface PauseControl {
    void requestStoragePermissions();

    void openStore(String packageName);

    void playSound(String sound, float volume);

    void setBannerVisible(boolean isVisible);

    void showInterstitial(boolean showNow);
}
