package unnamed;

import android.app.Application;

public class LifecycleRegistrar {
    public static void registerLifecycle(Application application) {
        // Register the ActivityTracker as activity lifecycle callbacks
        application.registerActivityLifecycleCallbacks(new ActivityTracker());
    }
}
