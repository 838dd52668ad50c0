/*
 * Registers the lifecycle hooks on the Robolectric application, then drives a plain activity: once
 * setup has resumed it, the tracker must report it as resumed, and after pause it must report
 * none.
 */
package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleRegistrarTest {
    @Test
    public void registeredApplicationReportsActivityLifecycleToTheTracker() {
        // Registration must precede building the activity so its resume callback is observed.
        LifecycleRegistrar.registerLifecycle(RuntimeEnvironment.getApplication());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityTracker.getResumedActivity());
        controller.pause();
        assertNull(ActivityTracker.getResumedActivity());
    }
}
