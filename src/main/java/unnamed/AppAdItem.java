/*
 * Holds one house ad's fields, filled field by field through setters and read through getters.
 */
package unnamed;

/**
 * A house ad from the stored list: the advertised package, its title, description and icon url.
 */
public class AppAdItem {
    /**
     * BannerAdLoader builds the store and fallback uris for a tap from this package name.
     */
    private String packageName;
    private String title;
    private int id;
    private String description;
    /**
     * An icon url; BannerAdLoader downloads it to the cache and decodes the cached file as the
     * banner image.
     */
    private String icon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
