package unnamed;

/**
 * A rewarded ad's callbacks: those of a full-screen ad and the reward.
 */
public interface RewardedAdCallback extends AdShowCallback {
    void onUserEarnedReward();
}
