package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteUserTest {
    @Test
    public void carriesPackagePidUidAndTheFrameworkUserInfo() {
        RemoteUser user = new RemoteUser("com.example.player", 321, 10042);
        assertEquals("com.example.player", user.packageName);
        assertEquals("com.example.player", user.remoteUserInfo.getPackageName());
        assertEquals(321, user.remoteUserInfo.getPid());
        assertEquals(10042, user.remoteUserInfo.getUid());
    }
}
