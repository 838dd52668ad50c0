package unnamed;

import android.os.Bundle;

/** Handles the module service's reply to one request, whose task is pending until then. */
public abstract class PackSyncRequestBase {
    public final ModuleServiceClient client;
    public final TaskSource pendingTask;

    public PackSyncRequestBase(ModuleServiceClient client, TaskSource pendingTask) {
        this.client = client;
        this.pendingTask = pendingTask;
    }

    /** The service's error reply; its "error_code" tells the error. */
    public abstract void onError(Bundle reply);
}
