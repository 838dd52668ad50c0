package unnamed;

/**
 * Receives a house-ad activity's events: ON_SHOW, ON_CLICK, ON_CLOSE and ON_REWARD.
 */
public interface AdEventListener {
    void onEvent(String event);
}
