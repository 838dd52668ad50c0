/*
 * Always returns a new QueuedAdLoader built from the context, the ad unit provider and the queue
 * builder listener.
 */
package unnamed;

import android.content.Context;

public abstract class AdLoaderFactory {
    public static AdLoader create(Context context, AdUnitProvider availableAdUnitProvider, QueueBuilderListener queueBuilderListener, AdIds adIds) {
        return new QueuedAdLoader(context, availableAdUnitProvider, queueBuilderListener);
    }
}
