/*
 * Builds a Google Mobile Ads request with no builder options set.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public final class AdRequests {
    public static AdRequest build(Context context) {
        return new AdRequest.Builder().build();
    }
}
