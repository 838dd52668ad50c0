package com.dalvivo.kendangdangdutkomplit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;

import java.lang.reflect.Proxy;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import renderer.StandInGL20;
import unnamed.MainGame;

/**
 * Starts AndroidLauncher under Robolectric and drives it through the real libGDX backend: the GL
 * stand-in, a surface of the given size, one frame per call, and touches as MotionEvents sent to
 * the activity. Songs get media info (2 s long) for Robolectric's MediaPlayer.
 */
public class LauncherHarness {
    public static final int SONG_MILLIS = 2000;
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher launcher;
    public final AndroidGraphics graphics;
    public final MainGame game;
    public final int width, height;

    public LauncherHarness(int width, int height) {
        this.width = width;
        this.height = height;
        RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-mdpi");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(SONG_MILLIS, 0));
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        launcher = controller.get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(new StandInGL20());
        GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class}, (p, m, a) -> null);
        graphics.onSurfaceChanged(gl10, width, height);
        game = (MainGame) launcher.getApplicationListener();
        frame();
    }

    /** Runs what the main thread has due (after the given milliseconds), then one frame. */
    public void frame(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        graphics.onDrawFrame(null);
    }

    public void frame() {
        frame(20);
    }

    /** Sends a touch (MotionEvent action) at screen pixels to the activity. */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        launcher.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down at x,y for two frames (the kit's buttons act on the second), then up for one. */
    public void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frame();
        frame();
        touch(MotionEvent.ACTION_UP, x, y);
        frame();
    }

    /** Screen pixels of a point of the kit's 800x480 world. */
    public float screenX(float worldX) {
        return worldX * width / 800f;
    }

    public float screenY(float worldY) {
        return (480 - worldY) * height / 480f;
    }

    /** libGDX's statics outlive a test. */
    public static void reset() {
        Gdx.app = null;
        Gdx.graphics = null;
        Gdx.input = null;
        Gdx.files = null;
        Gdx.audio = null;
        Gdx.net = null;
        Gdx.gl = null;
        Gdx.gl20 = null;
        Gdx.gl30 = null;
        MainGame.assets = null;
    }
}
