package com.dalvivo.kendangdangdutkomplit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceApkTest {
    @Test
    public void appResourcesAndLibraryResourcesResolve() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals("Kendang Dangdut Komplit", context.getString(R.string.app_name));
        assertEquals(androidx.appcompat.R.id.action_bar, unnamed.R.id.action_bar);
    }
}
