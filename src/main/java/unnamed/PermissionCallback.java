package unnamed;

/** Called by Permissions.check once every asked permission is granted. */
public interface PermissionCallback {
    void onGranted();
}
