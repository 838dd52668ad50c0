/*
 * Checks that SmoothLinearLayoutManager starts a smooth scroller aimed at the requested position,
 * and that the scroller spends 100 ms on each inch of scrolling.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SmoothLinearLayoutManagerTest {
    @Test
    public void smoothScrollMovesAtHundredMillisecondsPerInch() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        SmoothLinearLayoutManager manager = new SmoothLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(manager);
        // A bare RecyclerView.State is enough here, because the test only inspects the scroller
        // that this call creates.
        manager.smoothScrollToPosition(list, new RecyclerView.State(), 12);

        // The scroller is read from RecyclerView's private field, because the layout manager
        // offers no getter for it.
        RecyclerView.SmoothScroller scroller = ReflectionHelpers.getField(manager, "mSmoothScroller");
        assertEquals(12, scroller.getTargetPosition());
        // densityDpi pixels make one inch, so 3 × inch is three inches of scrolling.
        int inch = context.getResources().getDisplayMetrics().densityDpi;
        int millis = ReflectionHelpers.callInstanceMethod(scroller, "calculateTimeForScrolling",
                ClassParameter.from(int.class, 3 * inch));
        // Three inches in 300 ms gives the 100 ms per inch in the test's name.
        assertEquals(300, millis);
    }
}
