/*
 * Adapts InterstitialAdLoader to a rewarded video by overriding its hooks: the pick comes from the
 * video pool, the media list starts with the video, the video activity is chosen by orientation,
 * the intent gains two extras, and only the reward event is handled here while every other event
 * goes to the superclass.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.brarelix.sdk.Network.HouseAds.Ads.VideoActivityLandscape;
import com.brarelix.sdk.Network.HouseAds.Ads.VideoActivityPotrait;

/**
 * The house adapter's rewarded ad: a video ad picked from AdRegistry's pool, its video, icon and
 * image cached, played in full in the video activity, which reports the reward.
 */
public class RewardedAdLoader extends InterstitialAdLoader {

    public RewardedAdLoader(Context context, AdSdkConfig config, AdRequest request, ErrorListener<AdFailure> errorListener, RewardedAdCallback callback) {
        super(context, config, request, errorListener, callback);
    }

    @Override
    public InterstitialAdItem pick() {
        return AdRegistry.randomVideoAd();
    }

    @Override
    public String[] mediaUrls() {
        // The cast needs ad to be a HouseAdConfig, which the pick from the video pool is expected
        // to give.
        HouseAdConfig video = (HouseAdConfig) ad;
        // Both orientations use the same order: video, then icon, then image.
        if (landscape) return new String[]{video.getLandscapeVideoUrl(), ad.getIcon(), ad.getLandscapeImage()};
        return new String[]{video.getPortraitVideoUrl(), ad.getIcon(), ad.getPortraitImage()};
    }

    @Override
    public Class<?> activity() {
        return landscape ? VideoActivityLandscape.class : VideoActivityPotrait.class;
    }

    @Override
    public Intent intent() {
        Intent intent = super.intent();
        intent.putExtra("Extra7", paths[2]);
        intent.putExtra("Extra8", true);
        return intent;
    }

    @Override
    public void onEvent(String event) {
        // The cast holds for callbacks passed in through this constructor, which only accepts a
        // RewardedAdCallback.
        if ("ON_REWARD".equals(event)) ((RewardedAdCallback) callback).onUserEarnedReward();
        else super.onEvent(event);
    }
}
