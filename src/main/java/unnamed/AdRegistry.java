/*
 * Fills four static ad lists (native, interstitial, video, promo) from a JSON array and hands out
 * random picks from three of them. The JSON text comes from the value that HouseAdPrefs returns
 * for key "mmm5", passed through StringLoader.load. loadAds clears every list first, so each call
 * replaces earlier contents, and the random getters return null until it has added entries. An
 * entry is skipped when its package is already installed. Only entries with a non-blank package,
 * title and icon reach any list.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdRegistry {


    public static final List<AppAdItem> nativeAdList = new ArrayList<>();

    public static final List<InterstitialAdItem> interstitialAdList = new ArrayList<>();

    /**
     * Holds only entries that have at least one video URL.
     */
    public static final List<HouseAdConfig> videoList = new ArrayList<>();

    /**
     * Filled like the others but has no random getter here; callers read it directly.
     */
    public static final List<PromoAdItem> promoList = new ArrayList<>();

    /**
     * Returns null for an empty list. Otherwise nextInt(size) yields 0 to size-1, so a size of 3
     * gives index 0, 1 or 2 with equal odds.
     */
    public static AppAdItem randomNativeAd(){
        AppAdItem nativeAd = null;
        int size = nativeAdList.size();
        if(size >0){
            int index = new Random().nextInt(size);
            if(index >= size){
                index = 0;
            }
            nativeAd = nativeAdList.get(index);
        }
        return nativeAd;
    }

    /**
     * Same selection as randomNativeAd, over the interstitial list.
     */
    public static InterstitialAdItem randomInterstitialAd(){
        InterstitialAdItem interstitialAd = null;
        int size = interstitialAdList.size();
        if(size >0){
            int index = new Random().nextInt(size);
            if(index >= size){
                index = 0;
            }
            interstitialAd = interstitialAdList.get(index);
        }
        return interstitialAd;
    }

    /**
     * Same selection, over entries that carry a video.
     */
    public static HouseAdConfig randomVideoAd(){
        HouseAdConfig videoAd = null;
        int size = videoList.size();
        if(size >0){
            int index = new Random().nextInt(size);
            if(index >= size){
                index = 0;
            }
            videoAd = videoList.get(index);
        }
        return videoAd;
    }

    public static void loadAds(Context context){
        // Clearing first means a missing stored value or a null load result leaves all four lists
        // empty.
        nativeAdList.clear();
        interstitialAdList.clear();
        promoList.clear();
        videoList.clear();
        // Prefix for relative image names: a host decoded from a Base64 constant plus a fixed API
        // path.
        String baseUrl = new String(Base64.decode("aHR0cHM6Ly9wbWFyYW5nLnh5eg==",Base64.DEFAULT),StandardCharsets.UTF_8)+"/V4_MonitorApp/api/img/";
        String stored = HouseAdPrefs.get(context,"mmm5");
        // The raw stored value is also kept in SessionStore.storedValue, even when it is null.
        SessionStore.storedValue = stored;
        if(stored != null){
            String dataRaw = StringLoader.load(stored);
            if(dataRaw != null){
                try{
                    JSONArray arr = new JSONArray(dataRaw);
                    for(int x=0;x<arr.length();x++){
                        JSONObject obj = (JSONObject)arr.get(x);
                        // getString throws JSONException on a missing key, which ends the whole
                        // loop; entries added before that point stay in the lists.
                        String paket = obj.getString("paket");
                        // Apps already installed on the device produce no ad of any kind.
                        if(!PackageUtils.isInstalled(context,paket)) {
                            String title = obj.getString("title");
                            String deskripsi = obj.getString("deskripsi");
                            String icon = obj.getString("icon");
                            // This flag gates all four lists; the description may be blank.
                            boolean nativeIsVerified = !paket.trim().equals("") && !title.trim().equals("") && !icon.trim().equals("");
                            // Any non-blank value without "http" is treated as relative, so
                            // "a.png" becomes the base URL followed by "a.png".
                            if(!icon.trim().equals("")  && !icon.trim().contains("http")){
                                icon = (baseUrl + icon);
                            }

                            // A non-numeric id throws NumberFormatException, which the
                            // JSONException handler below does not catch.
                            int id = Integer.parseInt(obj.getString("id"));

                            if(nativeIsVerified) {
                                AppAdItem adItem = new AppAdItem();
                                adItem.setPackageName(paket);
                                adItem.setTitle(title);
                                adItem.setId(id);
                                adItem.setDescription(deskripsi);
                                adItem.setIcon(icon);

                                nativeAdList.add(adItem);
                            }

                            // Both image keys are read even for entries that fail the check above,
                            // so a missing key still aborts the loop.
                            String img_lands = obj.getString("img_lands");
                            String img_potr = obj.getString("img_potr");

                            if(!img_lands.trim().equals("") && !img_lands.trim().contains("http")){
                                img_lands = (baseUrl + img_lands);
                            }

                            if(!img_potr.trim().equals("") && !img_potr.trim().contains("http")){
                                img_potr = (baseUrl + img_potr);
                            }

                            // Type: 1 = portrait only, 2 = landscape only, 3 = both
                            if(nativeIsVerified) {
                                // Trace: landscape only gives 2, portrait only gives 1, both gives
                                // 2 and then 3; with neither image the type stays 0 and the item
                                // is dropped.
                                int type = 0;
                                InterstitialAdItem adItem = new InterstitialAdItem();
                                adItem.setPackageName(paket);
                                adItem.setTitle(title);
                                adItem.setId(id);
                                adItem.setDescription(deskripsi);
                                if (!img_lands.trim().equals("")) {
                                    adItem.setLandscapeImage(img_lands);
                                    adItem.setIcon(icon);
                                    type = 2;
                                }
                                if (!img_potr.trim().equals("")) {
                                    adItem.setPortraitImage(img_potr);
                                    adItem.setIcon(icon);
                                    type = type == 2 ? 3 : 1;
                                }
                                adItem.setType(type);

                                if(type > 0) interstitialAdList.add(adItem);
                            }

                            if(nativeIsVerified) {
                                HouseAdConfig houseAdItem = new HouseAdConfig();
                                houseAdItem.setPackageName(paket);
                                houseAdItem.setTitle(title);
                                houseAdItem.setId(id);
                                houseAdItem.setDescription(deskripsi);

                                String urlL = obj.getString("url_v_l");
                                // Uses the same 1/2/3 encoding as the interstitial type, built
                                // from url_v_l and url_v_p.
                                int videoType = 0;
                                if (!urlL.trim().isEmpty() && !urlL.trim().equals("")) {
                                    videoType = 2;
                                    // Icon and both images are set only when at least one video
                                    // URL is present.
                                    houseAdItem.setLandscapeVideoUrl(urlL);
                                    houseAdItem.setIcon(icon);
                                    houseAdItem.setLandscapeImage(img_lands);
                                    houseAdItem.setPortraitImage(img_potr);

                                }

                                String urlP = obj.getString("url_v_p");
                                if (!urlP.trim().isEmpty() && !urlP.trim().equals("")) {
                                    videoType = videoType == 2 ? 3 : 1;

                                    houseAdItem.setPortraitVideoUrl(urlP);
                                    houseAdItem.setIcon(icon);
                                    houseAdItem.setLandscapeImage(img_lands);
                                    houseAdItem.setPortraitImage(img_potr);
                                }

                                houseAdItem.setType(videoType);

                                // Entries with no video URL are left out of videoList.
                                if(videoType > 0) videoList.add(houseAdItem);

                            }

                            if(nativeIsVerified){
                                // Every verified entry becomes a promo item, whatever its images
                                // or videos.
                                PromoAdItem promoAdItem = new PromoAdItem();
                                promoAdItem.setPackageName(paket);
                                promoAdItem.setTitle(title);
                                promoAdItem.setId(id);
                                promoAdItem.setDescription(deskripsi);
                                promoAdItem.setIcon(icon);
                                promoList.add(promoAdItem);
                            }


                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                    // The error is logged under "InitCustomAds"; lists keep whatever was added
                    // before the failure.
                    AnalyticsTracker.logError("InitCustomAds",e);
                }
            }
        }

    }

}
