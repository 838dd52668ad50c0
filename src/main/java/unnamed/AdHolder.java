/*
 * Holds one AdEventListener in a static field, so every caller shares the same bound ad through
 * the single instance.
 */
package unnamed;

public class AdHolder {
    public static AdHolder instance = new AdHolder();

    public static AdEventListener boundAd;

    public void setBoundAd(AdEventListener ad){
        // The first listener wins; later calls change nothing until clearBoundAd resets the field.
        if(boundAd != null) return;
        boundAd = ad;
    }

    private AdHolder(){}

    public static AdHolder getInstance(){
        return instance;
    }

    public boolean hasBoundAd(){
        return boundAd != null;
    }

    public void clearBoundAd(){
        boundAd = null;
    }

    public AdEventListener getBoundAd() {
        return boundAd;
    }
}
