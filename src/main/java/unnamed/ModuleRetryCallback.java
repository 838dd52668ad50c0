package unnamed;

import android.os.Bundle;

/**
 * Handles an error reply to notifyModuleCompleted by sending the request again with one fewer
 * retry left.
 */
public final class ModuleRetryCallback extends PackSyncRequestBase {

    public final ModuleServiceClient host;
    public final int moduleId;
    public final String moduleName;
    public final int retriesLeft;

    public ModuleRetryCallback(ModuleServiceClient packSystem, TaskSource taskCompletionSource, int moduleId, String moduleName, int retriesLeft) {
        super(packSystem, taskCompletionSource);
        host = packSystem;
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void onError(Bundle packStates) {
        // The failed task is untracked first, so it is not left pending while the retry runs.
        ModuleServiceClient.connectionOf(this.host).untrack(this.pendingTask);
        int errorCode = packStates.getInt("error_code");
        ModuleServiceClient.logger().info("onError(%d), retrying notifyModuleCompleted...", errorCode);
        int i = this.retriesLeft;
        // Retries stop at zero. For example, starting with 3 allows at most three more attempts.
        if (i > 0) {
            ModuleServiceClient packSystem = this.host;
            int id = this.moduleId;
            String name = this.moduleName;
            int j = i - 1;
            ModuleServiceClient.notifyModuleCompleted(packSystem, id, name, j);
        }
    }
}
