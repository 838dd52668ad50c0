/*
 * Handles an error reply to a module-completed notification. It stops tracking the pending task on
 * the client's connection and logs the reply's error code. While retries remain, it sends the
 * notification again with one fewer retry.
 */
package unnamed;

import android.os.Bundle;

public final class ModuleRetryCallback extends PackSyncRequestBase {

    public final ModuleServiceClient host;
    public final int moduleId;
    public final String moduleName;
    public final int retriesLeft;

    public ModuleRetryCallback(ModuleServiceClient client, TaskSource taskCompletionSource, int moduleId, String moduleName, int retriesLeft) {
        super(client, taskCompletionSource);
        host = client;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void onError(Bundle reply) {
        ModuleServiceClient.connectionOf(this.host).untrack(this.pendingTask);
        ModuleServiceClient.logger().info("onError(%d), retrying notifyModuleCompleted...", reply.getInt("error_code"));
        // For example, 2 retries allow two more attempts after the first error. With 0 left,
        // nothing more is sent.
        if (this.retriesLeft > 0) {
            ModuleServiceClient.notifyModuleCompleted(this.host, this.moduleId, this.moduleName, this.retriesLeft - 1);
        }
    }
}
