package unnamed;

/**
 * An image interstitial: the landscape and portrait image urls and the type (1 portrait only,
 * 2 landscape only, 3 both).
 */
public class InterstitialAdItem extends AppAdItem {
    private String landscapeImage;
    private String portraitImage;
    private int type;

    public String getLandscapeImage() {
        return landscapeImage;
    }

    public void setLandscapeImage(String landscapeImage) {
        this.landscapeImage = landscapeImage;
    }

    public String getPortraitImage() {
        return portraitImage;
    }

    public void setPortraitImage(String portraitImage) {
        this.portraitImage = portraitImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
