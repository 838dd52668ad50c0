package androidx.work.impl.background.systemalarm;

import android.content.Context;
import android.content.Intent;

/**
 * CommandHandler's intent factories for the alarm service, which are package-private there, open
 * to schedulers outside this package.
 */
public final class CommandIntents {
    private CommandIntents() {
    }

    public static Intent createScheduleWorkIntent(Context context, String workSpecId) {
        return CommandHandler.createScheduleWorkIntent(context, workSpecId);
    }

    public static Intent createStopWorkIntent(Context context, String workSpecId) {
        return CommandHandler.createStopWorkIntent(context, workSpecId);
    }
}
