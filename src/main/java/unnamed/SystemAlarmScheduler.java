/*
 * Turns each schedule or cancel request into one intent built by CommandIntents and sent with
 * startService. The intent carries only the work spec id, and no timing is computed here.
 */
package unnamed;

import android.content.Context;

import androidx.work.Logger;
import androidx.work.impl.Scheduler;
import androidx.work.impl.background.systemalarm.CommandIntents;
import androidx.work.impl.model.WorkSpec;

/**
 * A {@link Scheduler} implementation that schedules and cancels work by
 * starting a service with command intents.
 */
public class SystemAlarmScheduler implements Scheduler {
    public static final String TAG = Logger.tagWithPrefix("SystemAlarmScheduler");

    public final Context mContext;

    public SystemAlarmScheduler(Context context) {
        // Keeps the application context, so a short-lived context passed in, such as an Activity,
        // is not held alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void schedule(WorkSpec... workSpecs) {
        // Sends one intent per WorkSpec, in array order; an empty array sends nothing.
        for (WorkSpec workSpec : workSpecs) {
            scheduleWork(workSpec);
        }
    }

    @Override
    public void cancel(String workSpecId) {
        mContext.startService(CommandIntents.createStopWorkIntent(mContext, workSpecId));
    }

    @Override
    public boolean hasLimitedSchedulingSlots() {
        return true;
    }

    public final void scheduleWork(WorkSpec workSpec) {
        Logger.get().debug(TAG, String.format("Scheduling work with workSpecId %s", workSpec.id));
        mContext.startService(CommandIntents.createScheduleWorkIntent(mContext, workSpec.id));
    }
}
