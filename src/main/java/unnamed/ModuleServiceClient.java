package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends requests to the module service. The task of each request is tracked on the connection
 * while the reply is pending.
 */
public class ModuleServiceClient {
    private static final Logger LOGGER = Logger.tag("ModuleServiceClient");

    public final Connection connection = new Connection();
    public final RemoteService service;

    public ModuleServiceClient(RemoteService service) {
        this.service = service;
    }

    public static Connection connectionOf(ModuleServiceClient client) {
        return client.connection;
    }

    public static Logger logger() {
        return LOGGER;
    }

    /** Tells the service that a module's session is complete; an error reply retries while retries are left. */
    public static void notifyModuleCompleted(ModuleServiceClient client, int moduleId, String moduleName, int retries) {
        TaskSource source = new TaskSource();
        client.connection.track(source);
        client.service.notifyModuleCompleted(moduleId, moduleName,
                new ModuleRetryCallback(client, source, moduleId, moduleName, retries));
    }

    /** The remote module service; the binder that reaches it is handed in. */
    public interface RemoteService {
        void notifyModuleCompleted(int moduleId, String moduleName, PackSyncRequestBase callback);
    }

    /** The tasks of the requests whose replies are pending. */
    public static final class Connection {
        public final Set<TaskSource> pending = Collections.synchronizedSet(new HashSet<>());

        public void track(TaskSource task) {
            pending.add(task);
        }

        public void untrack(TaskSource task) {
            pending.remove(task);
        }
    }
}
