package unnamed;

import com.badlogic.gdx.ScreenAdapter;

/** TEMP: an empty menu until the menu branch lands. */
public class MenuScreen extends ScreenAdapter {
	public MenuScreen(MainGame game) {
	}
}
