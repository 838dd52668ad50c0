/*
 * Tests Player by reading back what reached StandInDevice: a sound plays once at its gain, unknown
 * names stay silent, replaying restarts a sound, overlapping sounds add up and clip to 16 bits,
 * stereo keeps its sides while 8-bit data is refused, and release stops output. Each test gets a
 * fresh Player, gives the main looper 20 ms, and releases the Player afterwards.
 */
package com.GarroTra.AudioPlayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private Player player;

    @Before
    public void loadSounds() {
        player = new Player(RuntimeEnvironment.getApplication());
        // Lets anything posted to the main looper while the Player was being built run before the
        // test plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    @After
    public void release() {
        player.release();
    }

    /** The samples of a pad sound (mono 16-bit PCM after the 44-byte header that the assets have). */
    private static short[] samples(String name) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("sounds/" + name + ".wav")) {
            byte[] wav = in.readAllBytes();
            // For example, a 10044-byte file gives (10044 - 44) / 2 = 5000 samples; an odd
            // trailing byte is dropped.
            short[] samples = new short[(wav.length - 44) / 2];
            ByteBuffer.wrap(wav, 44, wav.length - 44).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(samples);
            return samples;
        }
    }

    /** Reads frames stereo frames from the device; both sides hold the same, which is returned. */
    private static short[] output(int frames) {
        short[] out = new short[2 * frames], left = new short[frames];
        // read must fill every requested frame, and each frame is two shorts, left then right,
        // which must match.
        assertEquals(frames, StandInDevice.read(out));
        for (int i = 0; i < frames; i++) {
            assertEquals(out[2 * i], out[2 * i + 1]);
            left[i] = out[2 * i];
        }
        return left;
    }

    private static byte[] wav(int channels, int bits, short... samples) {
        // 54 header bytes: 12 for RIFF and WAVE, 10 for a LIST chunk of size 1 plus its pad byte,
        // 24 for fmt, and 8 for the data header.
        ByteBuffer b = ByteBuffer.allocate(54 + 2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(46 + 2 * samples.length).put("WAVE".getBytes());
        b.put("LIST".getBytes()).putInt(1).put((byte) 0).put((byte) 0);
        // Format 1 is PCM at 22050 Hz; for stereo 16-bit, the byte rate is 22050 * 2 * 16 / 8 =
        // 88200 and the block align is 4.
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) channels).putInt(22050)
                .putInt(22050 * channels * bits / 8).putShort((short) (channels * bits / 8)).putShort((short) bits);
        // The short view starts at the current position and keeps little-endian order, so the
        // samples follow the data header.
        b.put("data".getBytes()).putInt(2 * samples.length).asShortBuffer().put(samples);
        return b.array();
    }

    @Test
    public void aPlayedSoundReachesTheOutputOnceAtItsGain() throws IOException {
        short[] snare = samples("snare_0");
        player.playSound("snare_0", 0.5f);
        short[] out = output(snare.length + 10);
        for (int i = 0; i < out.length; i++) {
            // Gain 0.5 is expected to match Java's truncating halving, and the 10 extra frames
            // must be silent, which shows the sound ended and did not loop.
            assertEquals(i < snare.length ? snare[i] / 2 : 0, out[i]);
        }
    }

    @Test
    public void anUnknownSoundIsIgnored() {
        player.playSound("gong_0", 1f);
        assertArrayEquals(new short[64], output(64));
    }

    @Test
    public void playingAgainRestartsTheSoundFromItsStart() throws IOException {
        player.playSound("hi_tom_1", 1f);
        // Plays 100 frames so the second call comes in the middle of the sound.
        output(100);
        player.playSound("hi_tom_1", 1f);
        assertArrayEquals(Arrays.copyOf(samples("hi_tom_1"), 100), output(100));
    }

    @Test
    public void soundsPlayingTogetherSumAndClip() throws IOException {
        short[] snare = samples("snare_0"), bass = samples("bass_drum_0");
        player.playSound("snare_0", 1f);
        player.playSound("bass_drum_0", 2f);
        // Indexing bass up to snare's length requires bass_drum_0 to be at least as long as
        // snare_0.
        short[] out = output(snare.length);
        for (int i = 0; i < out.length; i++) {
            // For example, 20000 + 2 * 10000 = 40000 clips to 32767.
            assertEquals(Math.max(-32768, Math.min(32767, snare[i] + 2 * bass[i])), out[i]);
        }
    }

    @Test
    public void stereoSoundsKeepTheirSidesAndOtherFormatsAreRefused() {
        assertTrue(Player.loadWavAssetNative(wav(2, 16, (short) 100, (short) -200, (short) 300, (short) -400), 0, 0f, 1));
        Player.Play(0);
        short[] out = new short[6];
        // Three frames are asked for and returned: two stereo frames with their sides kept apart,
        // then one silent frame.
        assertEquals(3, StandInDevice.read(out));
        assertArrayEquals(new short[] {100, -200, 300, -400, 0, 0}, out);
        assertFalse(Player.loadWavAssetNative(wav(1, 8, (short) 100), 1, 0f, 1));
    }

    @Test
    public void releaseTearsDownTheStreamAndUnloadsTheSounds() {
        // The @After hook calls release again, so a second release must be harmless.
        player.release();
        assertEquals(0, StandInDevice.read(new short[64]));
        Player.restartStream();
        // restartStream brings output back, but snare_0 stays silent because release unloaded it.
        player.playSound("snare_0", 1f);
        assertArrayEquals(new short[32], output(32));
    }
}
