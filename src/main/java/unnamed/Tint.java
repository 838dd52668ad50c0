/*
 * Two shared RGBA colours, with channels from 0 to 1, both fully opaque.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;

/** Colours of the preferences panel. */
public class Tint {
    public static final Color TITLE_BACKGROUND = new Color(0.1f, 0.25f, 0.5f, 1f);
    public static final Color BUTTON_TEXT = new Color(1f, 0.85f, 0.2f, 1f);
}
