// Stand-in for an ad SDK's loader that loads the provided ad units in a queue (the SDK is not
// served): it keeps what it is built from and loads nothing.
package unnamed;

import android.content.Context;

public class QueuedAdLoader implements AdLoader {
    public final Context context;
    public final AdUnitProvider adUnitProvider;
    public final QueueBuilderListener queueBuilderListener;

    public QueuedAdLoader(Context context, AdUnitProvider adUnitProvider, QueueBuilderListener queueBuilderListener) {
        this.context = context;
        this.adUnitProvider = adUnitProvider;
        this.queueBuilderListener = queueBuilderListener;
    }
}
