// Stand-in for the ad-measurement SDK's VAST properties of a video ad (the SDK is not served).
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class VastProperties {
    public final boolean skippable;
    public final float skipOffset;

    public VastProperties(boolean skippable, float skipOffset) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
    }

    public JSONObject toPayload() {
        try {
            return new JSONObject().put("skippable", skippable).put("skipOffset", skipOffset);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
