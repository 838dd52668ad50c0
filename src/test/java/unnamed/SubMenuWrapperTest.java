/*
 * Checks that SubMenuWrapper passes its setters on to the wrapped submenu and returns itself for
 * chaining, and that getItem returns a new wrapper around the parent's item.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.MenuItem;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.core.internal.view.SupportSubMenu;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubMenuWrapperTest {
    /**
     * SubMenuBuilder does not implement SupportSubMenu on its own. This subclass adds the
     * interface so an appcompat submenu can be handed to the wrapper.
     */
    static class Delegate extends SubMenuBuilder implements SupportSubMenu {
        Delegate(Context context, MenuBuilder parent, MenuItemImpl item) {
            super(context, parent, item);
        }
    }

    @Test
    public void settersForwardAndReturnTheWrapperAndGetItemIsWrapped() {
        Context context = RuntimeEnvironment.getApplication();
        MenuBuilder parent = new MenuBuilder(context);
        // The cast holds because MenuBuilder.add creates a MenuItemImpl; the submenu hangs under
        // that item.
        MenuItemImpl item = (MenuItemImpl) parent.add("Songs");
        Delegate delegate = new Delegate(context, parent, item);
        SubMenuWrapper wrapper = new SubMenuWrapper(context, delegate);

        assertSame(wrapper, wrapper.setHeaderTitle("Pick a song"));
        assertEquals("Pick a song", delegate.getHeaderTitle());
        wrapper.add("Dangdut");
        // Items added through the wrapper end up in the delegate's own list.
        assertEquals("Dangdut", delegate.getItem(0).getTitle());
        MenuItem wrapped = wrapper.getItem();
        // getItem returns a different object from the raw item, but the title it reports comes
        // from that item.
        assertNotSame(item, wrapped);
        assertEquals("Songs", wrapped.getTitle());
    }
}
