/*
 * Stand-in for the Permissions library's callback (not served by a registry): Permissions.check
 * calls onGranted() once every asked permission is granted.
 */
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
