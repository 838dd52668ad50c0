package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

/**
 * The game: loads the screens' textures, puts the kit's data file in local storage on first run,
 * opens the kit, and hands the game's requests to the launcher (pauseControl).
 */
public class MainGame extends Game {
    public static final String[] TEXTURES = {
            "wallpaper.png", "titlebar.png", "ic_menu.png", "ic_rec1.png", "ic_rec2.png", "ic_play.png", "ic_stop.png",
            "bg_transparent.png", "panel.png", "bg_black.png", "img_drumsVolume.png", "img_songsVolume.png",
            "img_trackbar_bg.png", "img_scrollbar.png", "btn_edit_drums.png", "btn_exit.png", "btn_yes.png", "btn_no.png",
            "bass_drum.png", "bass_drum2.png", "snare.png", "rimshot.png", "hi_tom.png", "mid_tom.png", "low_tom.png",
            "floor_tom.png", "open_hh.png", "close_hh.png", "crash1.png", "crash2.png", "splash.png", "ride.png",
            "china.png", "cowbell.png", "tambourine.png", "stick.png",
            "btn_addOremove.png", "img_select.png", "img_selectRect.png", "btn_remove.png", "btn_translate.png",
            "btn_size.png", "btn_rotate.png", "btn_movetotop.png", "btn_movetobottom.png", "flat_btn_bg.png",
            "game-menu-button.png", "game-menu-button-pressed.png", "item_panel.png", "ads_panel.png"};
    public static AssetManager assets;

    public PauseControl pauseControl;
    public ResultTable results;
    /** The kit screen, also while another screen shows. */
    public GameScreen gameScreen;

    public static AssetManager getAssets() {
        return assets;
    }

    @Override
    public void create() {
        assets = new AssetManager();
        for (String texture : TEXTURES) assets.load(texture, Texture.class);
        assets.finishLoading();
        FileHandle backup = Gdx.files.local((Gdx.app.getType() == ApplicationType.Android ? "assets/" : "") + "files/game_data_backup.json");
        if (!backup.exists()) Gdx.files.internal("files/game_data_backup.json").copyTo(backup);
        gameScreen = new GameScreen(this);
        setScreen(gameScreen);
    }

    /** Shows the text at the right of the kit's title bar. */
    public void showMessage(String message) {
        gameScreen.infoLabel.setText(message);
        gameScreen.infoLabel.setX(gameScreen.camera.viewportWidth - gameScreen.infoLabel.getWidth() - 20);
    }

    public void showToast(final String message) {
        final Activity activity = (Activity) Gdx.app;
        activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
    }

    /** After a screen change the banner shows, but not in the kit editor, which hides it. */
    public void onScreenChanged() {
        pauseControl.setBannerVisible(!(getScreen() instanceof DrumEditScreen));
    }

    /** After the user's step an interstitial shows if one is ready, else one loads. */
    public void onUserAction() {
        pauseControl.showInterstitial(false);
    }
}
