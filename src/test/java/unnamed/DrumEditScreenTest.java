/*
 * Opens the drum editor from the kit, then drives it with taps and drags given in editor world
 * coordinates. start must run before openEditor. It builds the harness and wraps the game's
 * PauseControl in a proxy that logs each playSound call to played. touch flips y, because touch y
 * grows downward while world y grows upward, and it runs a frame after each event so the editor
 * handles the event before the next one. Tests cover selection, move, scale and rotate drags, draw
 * order, sound and volume, the tray of removed pieces, and save, exit and reset checked against
 * game_data.json.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.dalvivo.kendangdangdutkomplit.LauncherHarness;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kit editor through the launcher: kit, menu button, Edit Drums. The editor's world is 1000x600, as the screen. */
@RunWith(RobolectricTestRunner.class)
public class DrumEditScreenTest {
    LauncherHarness app;
    DrumEditScreen edit;
    final List<String> played = new ArrayList<>();

    @After
    public void reset() {
        LauncherHarness.reset();
    }

    void start() {
        app = new LauncherHarness(1000, 600);
        PauseControl launcher = app.game.pauseControl;
        // Every call is passed on to the original PauseControl, so behaviour is unchanged and
        // playSound calls are also recorded.
        app.game.pauseControl = (PauseControl) Proxy.newProxyInstance(PauseControl.class.getClassLoader(), new Class<?>[]{PauseControl.class}, (p, m, a) -> {
            if (m.getName().equals("playSound")) played.add(a[0] + "@" + a[1]);
            return m.invoke(launcher, a);
        });
    }

    /** From the kit: the menu button, then Edit Drums. */
    void openEditor() {
        app.frame(); // the kit ignores a press until it has seen the finger up once
        kitTap(new Vector2(32, 452));
        // The tap point is read from the actor, 20,20 into the Edit Drums button.
        kitTap(app.game.gameScreen.editDrumsButton.localToStageCoordinates(new Vector2(20, 20)));
        edit = (DrumEditScreen) app.game.getScreen();
    }

    void kitTap(Vector2 p) {
        app.tap(app.screenX(p.x), app.screenY(p.y));
    }

    void touch(int action, float x, float y) {
        // The editor's world is 600 high, so world y 450 becomes touch y 150.
        app.touch(action, x, 600 - y);
        app.frame();
    }

    void drag(float x, float y, float... to) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        // to holds x,y pairs. Each pair is a move, and the last pair is also where the finger
        // lifts, so a one-pair drag from a point to the same point is a tap.
        for (int i = 0; i < to.length; i += 2) touch(MotionEvent.ACTION_MOVE, to[i], to[i + 1]);
        touch(MotionEvent.ACTION_UP, to[to.length - 2], to[to.length - 1]);
    }

    void tap(float x, float y) {
        drag(x, y, x, y);
    }

    Vector2 centre(Actor a) {
        return a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2));
    }

    void tap(Actor a) {
        Vector2 c = centre(a);
        tap(c.x, c.y);
    }

    void assertCentre(float x, float y, Actor a) {
        // The tolerance is 0.01. The failure message shows the actual centre.
        assertTrue(centre(a) + " is not " + x + "," + y, centre(a).epsilonEquals(x, y, 0.01f));
    }

    JsonValue stored(String piece) {
        // The file is parsed again on each call, so it shows what the editor last wrote.
        return new JsonReader().parse(Gdx.files.local("assets/files/game_data.json")).get(piece);
    }

    @Test
    public void aTapSelectsTheTopmostPieceAndShowsItsPanel() {
        start();
        openEditor();
        assertFalse(edit.editGroup.isVisible());
        tap(130, 450); // crash1 (z-index 10) lies over open_hh (9) here
        assertSame(edit.crash1, edit.selected);
        assertTrue(edit.selectImage.isVisible() && edit.editGroup.isVisible() && edit.soundButtons[2].isVisible());
        assertEquals(1f, edit.soundButtons[0].getColor().a, 0); // its sound id 0, button "1"
        assertEquals(0.1f, edit.soundButtons[1].getColor().a, 0);
        // The bar shows crash1's stored volume of 80.
        assertEquals(80, edit.volumeBar.getValue());
    }

    @Test
    public void dragsMoveScaleAndTurnTheSelectedPiece() {
        start();
        openEditor();
        PieceActor snare = edit.snare;
        Vector2 c = centre(snare);
        tap(c.x, c.y);
        tap(edit.translateButton);
        // With translate on, the piece follows the finger, so its centre ends 40,30 from where it
        // started.
        drag(c.x, c.y, c.x + 20, c.y + 10, c.x + 40, c.y + 30);
        assertCentre(c.x + 40, c.y + 30, snare);
        drag(c.x, c.y, c.x - 900, c.y + 900); // held inside the edit area: centre x 0, centre y at the title bar
        assertCentre(0, 530, snare);
        // The centre is read again after this drag, so the scale and rotate drags below are
        // measured from wherever the piece now is.
        drag(100, 300, 300, 100);
        c = centre(snare);
        tap(edit.sizeButton);
        assertEquals(2, edit.dragMode);
        drag(c.x + 50, c.y, c.x + 34, c.y); // 16 nearer the centre of a 128 wide piece: -0.25
        assertEquals(0.75f, snare.getScale(), 0.001f);
        assertCentre(c.x, c.y, snare);
        // At the rate of 0.25 per 16 px, 39 px inward would take 0.75 down to about 0.14, yet the
        // result is 0.3, so the scale has a floor of 0.3.
        drag(c.x + 40, c.y, c.x + 1, c.y);
        assertEquals(0.3f, snare.getScale(), 0.001f);
        // Likewise, 290 px outward from 0.3 would give about 4.8, but the result is 1.2, so the
        // scale has a ceiling of 1.2.
        drag(c.x + 10, c.y, c.x + 300, c.y);
        assertEquals(1.2f, snare.getScale(), 0.001f);
        tap(edit.rotateButton);
        drag(c.x, c.y + 50, c.x - 50, c.y); // a quarter turn anticlockwise
        // The rotation is brought into 0..360 before it is compared, so -270 also counts as 90.
        assertEquals(90, (snare.getRotation() + 360) % 360, 0.5f);
        tap(edit.rotateButton);
        // Tapping the active mode's button again turns the mode off (0). Size is 2 and move is 1.
        assertEquals(0, edit.dragMode);
    }

    @Test
    public void topAndBottomButtonsChangeTheDrawOrder() {
        start();
        openEditor();
        tap(130, 450);
        // Sending crash1 to the bottom puts it first in drawOrder.
        tap(edit.toBottomButton);
        assertSame(edit.crash1, edit.drawOrder.get(0));
        // The same point now picks openHiHat, because crash1 lies below it.
        tap(130, 450);
        assertSame(edit.openHiHat, edit.selected);
        tap(edit.toTopButton);
        // With 18 pieces, index 17 is the top.
        assertSame(edit.openHiHat, edit.drawOrder.get(17));
    }

    @Test
    public void soundButtonsSetAndPlayTheSoundAndTheBarSetsTheVolume() {
        start();
        openEditor();
        tap(edit.snare);
        tap(edit.soundButtons[2].findActor("selectSoundBg"));
        assertEquals(2, edit.snare.getSoundId());
        // Choosing sound 2 plays snare_2 at full gain.
        assertEquals("snare_2@1.0", played.get(played.size() - 1));
        // A quarter of the way across the bar, 5 up into it, sets volume 25.
        Vector2 quarter = edit.volumeBar.localToStageCoordinates(new Vector2(edit.volumeBar.getWidth() / 4, 5));
        tap(quarter.x, quarter.y);
        assertEquals(25, edit.snare.getVolume());
        tap(edit.snare);
        // The next tap on the snare plays at gain 0.25, which is volume divided by 100.
        assertEquals("snare_2@0.25", played.get(played.size() - 1));
    }

    @Test
    public void removedPiecesParkInTheTrayWhichScrollsAndComeBackWhenDraggedUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File data = new File(context.getFilesDir(), "assets/files/game_data.json");
        data.getParentFile().mkdirs();
        String backup = new String(context.getAssets().open("files/game_data_backup.json").readAllBytes());
        // Every true in the backup becomes false, then the first false after the snare key turns
        // back to true. The other 17 pieces start hidden and the snare shows.
        Files.writeString(data.toPath(), backup.replace("true", "false").replaceFirst("(\"snare\".*?)false", "$1true"));
        start();
        // wider art than the placeholders' 128 px: 17 parked pieces then fill more than the screen
        MainGame.getAssets().get("ride.png", Texture.class).load(new PixmapTextureData(new Pixmap(1000, 100, Pixmap.Format.RGBA8888), null, false, false, true));
        openEditor();
        // The 17 hidden pieces start in the tray.
        assertEquals(17, edit.trayItems.size());
        tap(edit.snare);
        tap(edit.removeButton);
        // The removed snare goes to the end of the tray at scale 0.35.
        assertSame(edit.snare, edit.trayItems.get(17));
        assertEquals(0.35f, edit.snare.getScale(), 0);
        float width = edit.tray.getWidth();
        assertTrue(width > 1000);
        // Dragging left along the tray scrolls it until its right edge meets the screen's right
        // edge, so x equals 1000 minus the tray width.
        drag(500, 10, 450, 10, 200, 10);
        assertEquals(1000 - width, edit.tray.getX(), 0.01f);
        // The first tray item sits at the tray's left edge, so items scroll with the tray.
        assertEquals(edit.tray.getX(), edit.trayItems.get(0).getX(), 0.01f);

        Vector2 c = centre(edit.snare);
        // Dragging the snare up out of the tray and on brings it back to full scale above the
        // tray, no longer selected in the tray.
        drag(c.x, c.y, c.x, c.y + 100, 300, 300);
        assertFalse(edit.trayItems.contains(edit.snare) || edit.selectedInTray);
        assertEquals(1f, edit.snare.getScale(), 0);
        assertTrue(centre(edit.snare).y > edit.tray.getHeight());
        assertEquals(1, edit.dragMode); // the drag goes on as a move
    }

    @Test
    public void saveKeepsTheLayoutExitDropsEditsResetRestoresTheBackup() {
        start();
        openEditor();
        // The banner is hidden while the editor is open. Once the kit is back it shows again after
        // one frame.
        View banner = ((AdMobBannerAdapter) app.launcher.bannerAds.banner).adView;
        assertEquals(View.GONE, banner.getVisibility());
        tap(edit.snare);
        tap(edit.translateButton);
        Vector2 c = centre(edit.snare);
        drag(c.x, c.y, c.x + 40, c.y + 30);
        tap(edit.rotateButton);
        c = centre(edit.snare);
        drag(c.x, c.y + 50, c.x - 50, c.y);
        tap(edit.soundButtons[1].findActor("selectSoundBg"));
        tap(edit.toTopButton);
        float rotation = edit.snare.getRotation();
        tap(edit.saveLabel.getLabelTouch());
        GameScreen kit = app.game.gameScreen;
        assertSame(kit, app.game.getScreen());
        app.frame();
        assertEquals(View.VISIBLE, banner.getVisibility());
        JsonValue snare = stored("snare");
        // The saved x and y are the backup's 90,80 plus the 40,30 drag.
        assertEquals(90 + 40, snare.getFloat("x"), 0.01f);
        assertEquals(80 + 30, snare.getFloat("y"), 0.01f);
        assertEquals(rotation, snare.getFloat("rotate"), 0.01f);
        assertEquals(1, snare.getInt("soundid"));
        // To top gave the snare z-index 17, the highest of the 18 pieces.
        assertEquals(17, snare.getInt("z-index"));
        // Volume and size were not edited and keep their values.
        assertEquals(100, snare.getInt("volume"));
        assertEquals(1f, snare.getFloat("size"), 0);
        assertTrue(snare.getBoolean("visible"));
        assertCentre(c.x, c.y - 120, kit.snare); // the kit's world is the editor's less the 120 high tray
        // The kit's pad order follows the saved z-index.
        assertSame(kit.snare, kit.orderedPads.get(17));

        openEditor();
        tap(edit.snare);
        tap(edit.removeButton);
        // Exit drops the removal: the snare stays visible in the kit and in the stored file.
        tap(edit.exitLabel.getLabelTouch());
        assertTrue(app.game.gameScreen.snare.isVisible());
        assertTrue(stored("snare").getBoolean("visible"));

        openEditor();
        tap(edit.resetLabel.getLabelTouch());
        // Reset writes the backup's position back to the file and to the kit's snare.
        assertEquals(90, stored("snare").getFloat("x"), 0);
        assertEquals(new Vector2(90, 80), new Vector2(app.game.gameScreen.snare.getX(), app.game.gameScreen.snare.getY()));
    }
}
