package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewIdsTest {
    @Test
    public void idsReadFromResourcesNameTheirViewsAndLiteralsStay() throws Exception {
        Resources resources = RuntimeEnvironment.getApplication().getResources();
        int resolved = 0;
        for (Field field : ViewIds.class.getFields()) {
            int id = field.getInt(null);
            if (id == R.id.class.getField(field.getName()).getInt(null)) {
                assertEquals(field.getName(), resources.getResourceEntryName(id));
                resolved++;
            }
        }
        assertEquals(42, resolved);
        assertEquals(2131361847, ViewIds.action_bar_root);
    }
}
