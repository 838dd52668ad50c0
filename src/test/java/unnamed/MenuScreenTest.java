/*
 * Drives the menu screen through the launcher harness as a user would. Taps on the kit's play
 * button open the menu, and taps on section buttons swap its panel. Taps on item buttons start a
 * song, a recording replay or a store link, and CLOSE goes back to a fresh kit. The helpers find
 * actors in the menu's uiStage and turn their centres into screen points, so every tap goes
 * through the real input path. fade() runs enough frames for a panel switch to finish before
 * anything is checked. The LOCAL SONG test swaps the media provider for a one-row cursor and
 * answers the permission activity by hand.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.dalvivo.kendangdangdutkomplit.LauncherHarness;
import com.nabinbhandari.android.permissions.PermissionsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * The screen qualifier matches the 800 by 480 size that the harness is built with in openMenu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class MenuScreenTest {
    LauncherHarness app;
    MenuScreen menu;

    /** From the kit: the play button opens the menu on SONG. */
    @Before
    public void openMenu() {
        app = new LauncherHarness(800, 480);
        Image play = app.game.gameScreen.playButton;
        // This is the play image's centre in stage coordinates; screenX and screenY then map it to
        // the screen point that the harness taps.
        Vector2 p = play.localToStageCoordinates(new Vector2(play.getWidth() / 2, play.getHeight() / 2));
        app.tap(app.screenX(p.x), app.screenY(p.y));
        // The cast holds only if the tap has already switched the game to a MenuScreen; otherwise
        // it throws ClassCastException here.
        menu = (MenuScreen) app.game.getScreen();
        fade();
    }

    void fade() {
        // Twenty frames of 40 each outlast the menu's fade, as the switching test shows: after one
        // frame the old panel is still part-transparent, and after fade() the new one is opaque.
        for (int i = 0; i < 20; i++) app.frame(40);
    }

    @After
    public void reset() {
        LauncherHarness.reset();
    }

    void tap(Actor actor) {
        // The actor's centre goes from local to stage to screen coordinates through the menu's own
        // stage, so the tap lands wherever that stage's viewport draws the actor.
        Vector2 p = menu.uiStage.stageToScreenCoordinates(actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
        app.tap(p.x, p.y);
    }

    TextButton sectionButton(String text) {
        // The root's last child is taken as the layout table, and its first child as the row of
        // section buttons. Every actor in that row is cast to TextButton, so any other actor there
        // would throw.
        Table root = (Table) menu.uiStage.getRoot().getChildren().peek();
        for (Actor actor : ((Table) root.getChildren().first()).getChildren()) {
            if (((TextButton) actor).getText().toString().equals(text)) return (TextButton) actor;
        }
        // No match gives null, and tap(null) would then fail with NullPointerException.
        return null;
    }

    /** Taps a section's button and lets the fade run out. */
    void openSection(String text) {
        tap(sectionButton(text));
        fade();
    }

    String text(Button item, int index) {
        // The child at index must be a Label. In song items 0 is the title and 1 the artist or
        // "Midi"; in MORE APP items 0 is an Image, so only index 1 is text.
        return ((Label) item.getChildren().get(index)).getText().toString();
    }

    @Test
    public void songListsTheSongsAndMidiFilesAndPlaysTheTappedOne() {
        // SONG starts with eight items. Items 6 and 7 come from the MIDI files, and the second
        // label of item 7 reads "Midi" instead of an artist.
        assertEquals(8, menu.itemButtons.size());
        assertEquals("Sayang", text(menu.itemButtons.get(0), 0));
        assertEquals("Via Vallen", text(menu.itemButtons.get(0), 1));
        assertEquals("Jaipong Groove", text(menu.itemButtons.get(6), 0));
        assertEquals("Koplo Beat", text(menu.itemButtons.get(7), 0));
        assertEquals("Midi", text(menu.itemButtons.get(7), 1));
        tap(menu.itemButtons.get(6));
        // One frame runs between the tap and the checks, because the switch to the kit is only
        // seen after it.
        app.frame();
        assertEquals(app.game.gameScreen, app.game.getScreen());
        // A MIDI item plays from an android_asset URL under songs/midi, built from the item's name
        // with .mid added.
        assertEquals("file:///android_asset/songs/midi/Jaipong Groove.mid", app.game.gameScreen.currentMusicPath);
        assertTrue(app.game.gameScreen.music.isPlaying());
        // the menu is gone, but the textures it drew with are the AssetManager's, still alive
        assertNotEquals(0, MainGame.getAssets().get("item_panel.png", Texture.class).getTextureObjectHandle());
    }

    @Test
    public void recordListsTakesDeletesOneAndReplaysAnother() {
        FileHandle first = Gdx.files.local("assets/recorder/record_1.txt");
        FileHandle second = Gdx.files.local("assets/recorder/record_2.txt");
        first.writeString("\n0.0\n", false);
        second.writeString("\n0.0\n9.0 snare", false);
        openSection("RECORD");
        assertEquals(2, menu.itemButtons.size());
        // The order of recorderFiles is not fixed, so the delete button is picked by whichever
        // index holds the first take.
        tap(menu.deleteButtons.get(menu.recorderFiles[0].equals(first) ? 0 : 1));
        assertFalse(first.exists());
        // After the delete, the stage's root still holds exactly one child.
        assertEquals(1, menu.uiStage.getRoot().getChildren().size);
        assertEquals(1, menu.itemButtons.size());
        assertEquals("record_2", text(menu.itemButtons.get(0), 0));
        tap(menu.itemButtons.get(0));
        app.frame();
        assertEquals(app.game.gameScreen, app.game.getScreen());
        assertTrue(app.game.gameScreen.recordingTimer.isActive());
        assertEquals("9.0 snare", app.game.gameScreen.recordingTimer.lines[2]);
    }

    /** Waits for LOCAL SONG's search task, then runs frames until its request reaches Android, from the permission library's activity. */
    PermissionsActivity requestSeen() {
        Intent intent = null;
        // get() blocks until the search task ends, so the activity start it posts from the
        // executor is already queued before the frames below run.
        menu.searchTask.get(); // the request is posted from the executor's thread
        // At most 50 frames are run. If no activity start shows up, intent stays null and
        // buildActivity gets null.
        for (int i = 0; i < 50 && (intent = shadowOf(app.launcher).getNextStartedActivity()) == null; i++) app.frame();
        // setup() runs onCreate, where requestPermissions records the request on the activity's
        // shadow.
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class, intent).setup().get();
        shadowOf(activity).clearNextStartedActivities(); // its request to Android's permission controller
        assertArrayEquals(new String[] {Manifest.permission.READ_MEDIA_AUDIO},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        return activity;
    }

    /** The host's answer to the request, as Robolectric gives it. */
    void answer(PermissionsActivity activity, int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The recorded request code and permissions are passed back with a single result, matching
        // the single permission asked.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {result});
        // Frames run until items appear. After a denial none appear, so all 50 frames run.
        for (int i = 0; i < 50 && menu.itemButtons.isEmpty(); i++) app.frame();
    }

    @Test
    public void localSongAsksForThePermissionAndOnceGrantedListsTheDeviceMusicAndPlaysIt() {
        FileHandle song = Gdx.files.local("Local Tune.mp3");
        // A bundled mp3 is copied to a real local file, so the path the provider reports can
        // actually be played.
        Gdx.files.internal("songs/song2.mp3").copyTo(song);
        String path = song.file().getAbsolutePath();
        // Under the "media" authority, the screen's media queries reach this provider.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(columns);
                // The row is filled by position, in the order of the columns the screen asks for:
                // index, then "Tester" as the artist, "Local Tune" as the title, and the file
                // path.
                cursor.addRow(new Object[] {1, "Tester", "Local Tune", path});
                return cursor;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String where, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        openSection("LOCAL SONG");
        answer(requestSeen(), PackageManager.PERMISSION_DENIED);
        assertTrue(menu.itemButtons.isEmpty());
        // After a denial the screen lists nothing and the launcher activity is not finishing.
        assertFalse(app.launcher.isFinishing());

        openSection("SONG");
        // Leaving and reopening LOCAL SONG starts a new search. Because the permission is still
        // missing, it asks again.
        openSection("LOCAL SONG");
        PermissionsActivity asking = requestSeen();
        // The grant is also recorded with Robolectric, so later checkSelfPermission calls see it
        // and not only the answer handed to the activity.
        shadowOf(app.launcher.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO);
        answer(asking, PackageManager.PERMISSION_GRANTED);
        // The permission activity finishes once it has handed on the answer.
        assertTrue(asking.isFinishing());
        assertEquals(1, menu.itemButtons.size());
        assertEquals("Local Tune", text(menu.itemButtons.get(0), 0));
        assertEquals("Tester", text(menu.itemButtons.get(0), 1));
        tap(menu.itemButtons.get(0));
        app.frame();
        // A device song plays from its absolute file path.
        assertEquals(path, app.game.gameScreen.currentMusicPath);
        assertTrue(app.game.gameScreen.music.isPlaying());
    }

    @Test
    public void moreAppListsFourAppsAndOpensTheStore() {
        openSection("MORE APP");
        assertEquals(4, menu.itemButtons.size());
        // Each of the four app items has an Image as its first child, so its name is the label at
        // index 1.
        for (Button item : menu.itemButtons) assertTrue(item.getChildren().get(0) instanceof Image);
        assertEquals("Kendang Lengkap", text(menu.itemButtons.get(2), 1));
        tap(menu.itemButtons.get(1));
        app.frame();
        assertEquals(Uri.parse("market://details?id=com.example.publisher.apptwo"),
                shadowOf(app.launcher).getNextStartedActivity().getData());
    }

    @Test
    public void closeGoesBackToTheKitWithNoSong() {
        GameScreen kit = app.game.gameScreen;
        tap(sectionButton("CLOSE"));
        app.frame();
        // CLOSE builds a new kit screen instead of returning to the old one, and the new one has
        // no song path and no music.
        assertNotSame(kit, app.game.gameScreen);
        assertEquals(app.game.gameScreen, app.game.getScreen());
        assertNull(app.game.gameScreen.currentMusicPath);
        assertNull(app.game.gameScreen.music);
    }

    @Test
    public void switchingFadesThePanelOutAndInAndMarksTheSection() {
        assertTrue(sectionButton("SONG").isChecked());
        Actor old = menu.uiStage.getRoot().getChildren().first();
        tap(sectionButton("RECORD"));
        // A single frame is taken partway through the fade.
        app.frame(40);
        // Input is switched off while the panels fade and handed back to uiStage only when the
        // fade is done.
        assertNull(Gdx.input.getInputProcessor());
        assertTrue(old.getColor().a < 1f);
        fade();
        assertEquals(1, menu.uiStage.getRoot().getChildren().size);
        assertNotSame(old, menu.uiStage.getRoot().getChildren().first());
        // The new panel must end fully opaque, so the delta is 0.
        assertEquals(1f, menu.uiStage.getRoot().getChildren().first().getColor().a, 0f);
        assertEquals(menu.uiStage, Gdx.input.getInputProcessor());
        assertTrue(sectionButton("RECORD").isChecked());
        // Exactly one section button is checked: the one for the open section.
        assertFalse(sectionButton("SONG").isChecked());
    }
}
