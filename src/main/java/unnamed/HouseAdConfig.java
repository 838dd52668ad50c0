package unnamed;

/**
 * A video house ad: the landscape and portrait video urls beside the images; its type follows the
 * videos (1 portrait only, 2 landscape only, 3 both).
 */
public class HouseAdConfig extends InterstitialAdItem {
    private String landscapeVideoUrl;
    private String portraitVideoUrl;

    public String getLandscapeVideoUrl() {
        return landscapeVideoUrl;
    }

    public void setLandscapeVideoUrl(String landscapeVideoUrl) {
        this.landscapeVideoUrl = landscapeVideoUrl;
    }

    public String getPortraitVideoUrl() {
        return portraitVideoUrl;
    }

    public void setPortraitVideoUrl(String portraitVideoUrl) {
        this.portraitVideoUrl = portraitVideoUrl;
    }
}
