/*
 * Checks that SystemAlarmScheduler sends each schedule and cancel to SystemAlarmService as a start
 * intent. The action and the work spec id travel in the intent, and the intents arrive in the
 * order of the calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import androidx.work.impl.background.systemalarm.SystemAlarmService;
import androidx.work.impl.model.WorkSpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class SystemAlarmSchedulerTest {
    @Test
    public void scheduleStartsTheServiceOncePerWorkSpecAndCancelStopsIt() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        SystemAlarmScheduler scheduler = new SystemAlarmScheduler(app);
        // Two specs in one call give two separate schedule intents, one per spec, in argument
        // order.
        scheduler.schedule(new WorkSpec("first", "Worker"), new WorkSpec("second", "Worker"));
        // Cancelling only needs the spec's id. Its stop intent comes after both schedule intents.
        scheduler.cancel("first");
        assertCommand(shadow.getNextStartedService(), "ACTION_SCHEDULE_WORK", "first");
        assertCommand(shadow.getNextStartedService(), "ACTION_SCHEDULE_WORK", "second");
        assertCommand(shadow.getNextStartedService(), "ACTION_STOP_WORK", "first");
        // Exactly three services were started, with no extra command.
        assertNull(shadow.getNextStartedService());
    }

    private static void assertCommand(Intent intent, String action, String workSpecId) {
        // The intent is addressed to SystemAlarmService by component class name, not only by its
        // action.
        assertEquals(SystemAlarmService.class.getName(), intent.getComponent().getClassName());
        assertEquals(action, intent.getAction());
        assertEquals(workSpecId, intent.getStringExtra("KEY_WORKSPEC_ID"));
    }
}
