/*
 * Header and icon setters pass straight to the stored SupportSubMenu. getItem instead wraps the
 * delegate's item through the inherited wrapMenuItem, so callers always get a framework MenuItem.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportSubMenu;

/**
 * Adapts a SupportSubMenu to the framework SubMenu. Setters forward to the delegate and return
 * this wrapper, so chained calls stay on the wrapper.
 */
public class SubMenuWrapper extends MenuWrapper implements SubMenu {
  /**
   * Typed as SupportSubMenu so that submenu-only calls can be made; the same object is also handed
   * to MenuWrapper's constructor.
   */
  public final SupportSubMenu menu;

  public SubMenuWrapper(Context context, SupportSubMenu delegate) {
    super(context, delegate);

    this.menu = delegate;
  }

  @Override
  public SubMenu setHeaderIcon(int iconRes) {
    menu.setHeaderIcon(iconRes);
    return this;
  }

  @Override
  public SubMenu setHeaderIcon(Drawable icon) {
    menu.setHeaderIcon(icon);
    return this;
  }

  @Override
  public SubMenu setHeaderTitle(int titleRes) {
    menu.setHeaderTitle(titleRes);
    return this;
  }

  @Override
  public SubMenu setHeaderTitle(CharSequence title) {
    menu.setHeaderTitle(title);
    return this;
  }

  @Override
  public SubMenu setHeaderView(View view) {
    menu.setHeaderView(view);
    return this;
  }

  @Override
  public void clearHeader() {
    menu.clearHeader();
  }

  @Override
  public SubMenu setIcon(int iconRes) {
    menu.setIcon(iconRes);
    return this;
  }

  @Override
  public SubMenu setIcon(Drawable icon) {
    menu.setIcon(icon);
    return this;
  }

  @Override
  public MenuItem getItem() {
    return wrapMenuItem(menu.getItem());
  }
}
