package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * A {@link Scheduler} implementation that schedules and cancels work by
 * starting a service with command intents.
 */
public class SystemAlarmScheduler implements Scheduler {
    public static final String TAG = LogFactory.create("SystemAlarmScheduler");

    public final Context mContext;

    public SystemAlarmScheduler(Context context) {
        // The application context is kept so the scheduler holds no Activity or Service alive.
        mContext = context.getApplicationContext();
    }

    @Override
    public void schedule(WorkSpec... workSpecs) {
        for (WorkSpec workSpec : workSpecs) {
            scheduleWork(workSpec);
        }
    }

    @Override
    public void cancel(String workSpecId) {
        // Cancelling, like scheduling, only starts the service with an intent built from the id.
        Intent intent = androidx.work.impl.background.systemalarm.a.g(mContext, workSpecId);
        mContext.startService(intent);
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    /**
     * Starts the service once per WorkSpec. schedule() with no arguments starts nothing.
     */
    public final void scheduleWork(WorkSpec workSpec) {
        LogFactory.get().debug(TAG, String.format("Scheduling work with workSpecId %s", workSpec.workSpecId));
        Intent intent = androidx.work.impl.background.systemalarm.a.f(mContext, workSpec.workSpecId);
        mContext.startService(intent);
    }
}
