/*
 * Stand-in for the Permissions library's own activity (not served by a registry): it asks Android
 * for the permissions that Permissions.check found missing, hands the answer to the pending
 * callback (onGranted() once all are granted) and finishes.
 */
package com.nabinbhandari.android.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionsActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "permissions";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHandler callback = Permissions.pendingCallback;
        Permissions.pendingCallback = null;
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted && callback != null) callback.onGranted();
        finish();
    }
}
