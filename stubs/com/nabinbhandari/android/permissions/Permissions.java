/*
 * Stand-in for the Permissions library (not served by a registry): check(...) asks Android for the
 * real state of each permission and calls the callback's onGranted() when all are granted. It
 * shows no rationale or settings dialog and asks the user nothing, so a permission not yet granted
 * leaves the callback uncalled.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import unnamed.PermissionCallback;

public class Permissions {

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionCallback callback) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return;
        }
        callback.onGranted();
    }

    /** The dialogs' titles. */
    public static class Options {
        public String rationaleDialogTitle;
        public String settingsDialogTitle;

        public Options b(String title) {
            rationaleDialogTitle = title;
            return this;
        }

        public Options a(String title) {
            settingsDialogTitle = title;
            return this;
        }
    }
}
