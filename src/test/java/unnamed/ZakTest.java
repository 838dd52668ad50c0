package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.ColorDrawable;
import com.google.android.gms.internal.base.zak;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZakTest {
    @Test
    public void keepsTenDrawablesAndDropsTheLeastRecentlyUsed() {
        zak cache = new zak();
        for (int key = 0; key < 10; key++) {
            cache.put(key, new ColorDrawable(key));
        }
        cache.get(0);
        cache.put(10, new ColorDrawable(10));
        assertEquals(10, cache.size());
        assertNotNull(cache.get(0));
        assertNull(cache.get(1));
        assertNotNull(cache.get(10));
    }
}
