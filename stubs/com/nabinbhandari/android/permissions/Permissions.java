/*
 * Stand-in for the Permissions library (not served by a registry): check(...) calls the callback's
 * onGranted() at once when Android has granted every permission; else PermissionsActivity asks
 * Android for the missing ones and calls onGranted() once all are granted (nothing when one is
 * denied). It shows no rationale or settings dialog.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class Permissions {
    /** The callback of the request that PermissionsActivity is asking. */
    static PermissionHandler pendingCallback;

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler callback) {
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        pendingCallback = callback;
        context.startActivity(new Intent(context, PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, missing.toArray(new String[0]))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The dialogs' titles. */
    public static class Options {
        public String rationaleDialogTitle;
        public String settingsDialogTitle;

        public Options setSettingsDialogTitle(String title) {
            settingsDialogTitle = title;
            return this;
        }

        public Options setRationaleDialogTitle(String title) {
            rationaleDialogTitle = title;
            return this;
        }
    }
}
