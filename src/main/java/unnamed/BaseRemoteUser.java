package unnamed;

/** The user of a media session on the other side of a binder: its package, pid and uid. */
public class BaseRemoteUser {
    public final String packageName;
    public final int pid;
    public final int uid;

    public BaseRemoteUser(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }
}
