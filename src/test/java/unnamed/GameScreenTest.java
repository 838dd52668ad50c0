/*
 * Exercises the kit screen through an 800x480 launcher harness: pad taps and slides, recording and
 * replaying takes, song playback, and the settings panel. Sound checks read mixed output from
 * StandInDevice and compare it with the WAV samples scaled by the expected gain. start reads
 * 2*4096 shorts from the device before any check, and reset releases the audio player and the
 * harness after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.GarroTra.AudioPlayer.StandInDevice;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.dalvivo.kendangdangdutkomplit.LauncherHarness;

import java.io.File;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private LauncherHarness app;
    private GameScreen kit;

    @Before
    public void start() {
        app = new LauncherHarness(800, 480);
        kit = app.game.gameScreen;
        StandInDevice.read(new short[2 * 4096]);
    }

    @After
    public void reset() {
        app.launcher.audioPlayer.release();
        LauncherHarness.reset();
    }

    /** Taps the middle of an actor of the kit's world. */
    private void tap(Actor actor) {
        // Kit world coordinates are converted to screen coordinates by the harness.
        app.tap(app.screenX(actor.getX() + actor.getWidth() / 2), app.screenY(actor.getY() + actor.getHeight() / 2));
    }

    /** The device plays exactly the sound at the gain (null: silence), then nothing. */
    private void assertHeard(String sound, float gain) throws Exception {
        // Output is 1400 frames of two shorts each; only the even-index shorts are compared.
        short[] out = new short[2 * 1400];
        StandInDevice.read(out);
        short[] samples = new short[0];
        if (sound != null) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sounds/" + sound + ".wav")) {
                byte[] wav = in.readAllBytes();
                // Samples are read from byte 44 on, as 16-bit little-endian values, so a 1044-byte
                // file gives 500 samples.
                samples = new short[(wav.length - 44) / 2];
                ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
            }
        }
        for (int i = 0; i < 1400; i++) {
            // Past the end of the sound the output must be 0. The tolerance of 1 covers
            // truncation: a sample of 1001 at 0.8 is 800.
            assertEquals(sound + " at " + i, i < samples.length ? (int) (samples[i] * gain) : 0, out[2 * i], 1);
        }
    }

    @Test
    public void theAppStartsOnTheKit() {
        assertNotNull(app.launcher.bannerAds);
        assertSame(kit, app.game.getScreen());
        // The kit has 18 pads, ordered by z-index.
        assertEquals(18, kit.orderedPads.size());
        assertTrue(kit.snare.isVisible());
        assertFalse(kit.uiGroup.isVisible());
    }

    @Test
    public void aTapPlaysTheTopPadAtItsVolumeAndASlideFiresAgain() throws Exception {
        tap(kit.snare);
        assertHeard("snare_0", 1f);
        // crash1 (z-index 10, volume 80) lies over open_hh (z-index 9) at x 120-142
        app.tap(app.screenX(131), app.screenY(350));
        assertHeard("crash1_0", 0.8f);
        // A press on the snare plays it. A move onto empty space plays nothing, and sliding onto
        // hi_tom fires it without a new press.
        app.touch(MotionEvent.ACTION_DOWN, app.screenX(150), app.screenY(140));
        app.frame();
        assertHeard("snare_0", 1f);
        app.touch(MotionEvent.ACTION_MOVE, app.screenX(200), app.screenY(150));
        app.frame();
        assertHeard(null, 0);
        app.touch(MotionEvent.ACTION_MOVE, app.screenX(290), app.screenY(200));
        app.frame();
        assertHeard("hi_tom_0", 1f);
        app.touch(MotionEvent.ACTION_UP, app.screenX(290), app.screenY(200));
        app.frame();
        kit.crash2.setY(400);
        app.tap(app.screenX(600), app.screenY(450));
        assertHeard(null, 0);
        tap(kit.menuButton);
        // While the panel is open, a tap on the pad area stays silent.
        app.tap(app.screenX(154), app.screenY(144));
        assertHeard(null, 0);
        assertTrue(kit.uiGroup.isVisible());
    }

    @Test
    public void recordingSavesTheTimedHitsIntoTheRecorderFolder() {
        tap(kit.recButton1);
        assertEquals("Start Recording.", kit.infoLabel.getText());
        tap(kit.snare);
        tap(kit.stopButton);
        assertEquals("Recorder saved!", ShadowToast.getTextOfLatestToast());
        FileHandle[] takes = Gdx.files.local("assets/recorder/").list();
        // Each take is one file.
        assertEquals(1, takes.length);
        String[] take = takes[0].readString().split("\n");
        assertEquals("", take[0]);
        assertEquals(3, take.length);
        assertTrue(take[2], take[2].matches("\\d+\\.\\d+ snare"));
    }

    @Test
    public void aSavedTakeReplaysInTimeWithItsSongUntilStopped() throws Exception {
        FileHandle take = Gdx.files.local("assets/recorder/take.txt");
        // Format: the song URL, then a start point in seconds, then one seconds-and-pad line per
        // hit. The music being at about 0.12 after two frames matches the 0.1 start.
        take.writeString("file:///android_asset/sounds/snare_0.wav\n0.1\n0.5 hi_tom\n1.5 crash1\n", false);
        kit.setRecordingPath(take.path());
        app.frame();
        app.frame();
        assertEquals(0.12f, kit.music.getPosition(), 0.01f);
        assertHeard(null, 0);
        // A 400 ms frame brings the 0.5 hit.
        app.frame(400);
        assertHeard("hi_tom_0", 1f);
        tap(kit.stopButton);
        // Stopping cancels the timer, so the crash1 hit at 1.5 never plays.
        assertFalse(kit.recordingTimer.isActive());
        app.frame(1500);
        assertHeard(null, 0);
        // A take with no song still plays: the snare at 0.0 sounds within two frames and the play
        // button shows.
        take.writeString("\n0.0\n0.0 snare\n", false);
        kit.setRecordingPath(take.path());
        app.frame();
        app.frame();
        assertHeard("snare_0", 1f);
        assertTrue(kit.playButton.isVisible());
    }

    @Test
    public void requestMusicPlaysAnAssetOrAFileAtTheSongsVolumeAndItsEndStops() throws Exception {
        // songsVolume 40 becomes a music volume of 0.4.
        kit.settings.get("songsVolume").set("40");
        kit.requestMusic("file:///android_asset/sounds/snare_0.wav", true);
        app.frame();
        app.frame();
        assertTrue(kit.music.isPlaying() && kit.music.isLooping() && kit.stopButton.isVisible());
        assertEquals(0.4f, kit.music.getVolume(), 0);
        // A path with no file gives a toast instead of music.
        kit.requestMusic("/no/song.mp3", false);
        app.frame();
        app.frame();
        assertEquals("Cannot play musik, music not found!!", ShadowToast.getTextOfLatestToast());
        File song = new File(app.launcher.getFilesDir(), "song.mp3");
        Files.write(song.toPath(), new byte[16]);
        kit.requestMusic(song.getPath(), false);
        app.frame();
        app.frame();
        assertTrue(kit.music.isPlaying());
        // Running SONG_MILLIS plays the song to its end. The next frame clears music and shows the
        // play button again.
        app.frame(LauncherHarness.SONG_MILLIS);
        app.frame();
        assertNull(kit.music);
        assertTrue(kit.playButton.isVisible());
    }

    @Test
    public void thePanelSavesTheVolumesAndLeadsToExitEditDrumsAndTheMenu() {
        tap(kit.menuButton);
        assertTrue(kit.uiGroup.isVisible());
        VolumeBar drums = kit.drumsVolumeBar, songs = kit.songsVolumeBar;
        // A press held over two frames in the middle of the drums bar sets the master volume to
        // 50.
        app.touch(MotionEvent.ACTION_DOWN, app.screenX(drums.getX() + drums.getWidth() / 2), app.screenY(drums.getY() + 5));
        app.frame();
        app.frame();
        app.touch(MotionEvent.ACTION_UP, app.screenX(drums.getX() + drums.getWidth() / 2), app.screenY(drums.getY() + 5));
        app.frame();
        // A quarter of the way across the songs bar sets 25.
        app.tap(app.screenX(songs.getX() + songs.getWidth() / 4), app.screenY(songs.getY() + 5));
        assertEquals(50, kit.snare.getVolume());
        // Pad volumes scale with the master: snare 100 becomes 50 and crash1 80 becomes 40.
        assertEquals(40, kit.crash1.getVolume());
        tap(kit.menuButton);
        assertFalse(kit.uiGroup.isVisible());
        // Closing the panel wrote masterVolume and songsVolume to game_data.json.
        JsonValue saved = new JsonReader().parse(Gdx.files.local("assets/files/game_data.json"));
        assertEquals(50, saved.getInt("masterVolume"));
        assertEquals(25, saved.getInt("songsVolume"));
        tap(kit.playButton);
        assertTrue(app.game.getScreen() instanceof MenuScreen);
        app.game.setScreen(kit);
        app.frame();
        tap(kit.menuButton);
        tap(kit.exitButton);
        // Exit finishes the activity. The Edit Drums button then still switches to the editor.
        assertTrue(app.launcher.isFinishing());
        tap(kit.editDrumsButton);
        assertTrue(app.game.getScreen() instanceof DrumEditScreen);
    }
}
