/*
 * main passes its arguments to the Run test through the start.taps system property, the only link
 * between the two. Run builds the harness and gives it five more frames before the first printout.
 * Each tap then takes the three frames inside tap plus three more before the next printout. A
 * printout walks the public actor, stage and actor-array fields of the current screen and then
 * drains the sound device.
 */
package com.dalvivo.kendangdangdutkomplit;

import com.GarroTra.AudioPlayer.StandInDevice;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.LabelActor;
import unnamed.VolumeBar;

/**
 * The start command (README), not a test: launches AndroidLauncher under Robolectric on an 800x480
 * screen, runs its frames, and prints what the screen holds; then takes each "x,y" argument
 * (screen pixels, from the top left) as a tap and prints the screen again, with the peak of the
 * sound the stand-in sound device put out meanwhile.
 */
public class StartApp {
    public static void main(String[] args) {
        // With no arguments this is an empty string, so Run makes no taps.
        System.setProperty("start.taps", String.join(" ", args).trim());
        Result result = JUnitCore.runClasses(Run.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        // The exit code is 0 only when the run passed; failure traces have been printed first.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        /**
         * Holds the last toast text printed, so a toast that stays the latest is reported only
         * once.
         */
        private String toast;

        @Test
        public void run() throws Exception {
            LauncherHarness app = new LauncherHarness(800, 480);
            for (int i = 0; i < 5; i++) app.frame();
            print(app, "start");
            String taps = System.getProperty("start.taps");
            for (String tap : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
                String[] xy = tap.split(",");
                app.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                for (int i = 0; i < 3; i++) app.frame();
                print(app, "tap " + tap);
            }
        }

        private void print(LauncherHarness app, String step) throws Exception {
            Screen screen = app.game.getScreen();
            System.out.println("== " + step + ": " + screen.getClass().getSimpleName());
            // getFields returns only public fields, inherited ones included; an actor that has a
            // parent is skipped here and printed through its group instead.
            for (Field field : screen.getClass().getFields()) {
                Object value = field.get(screen);
                if (value instanceof Actor && ((Actor) value).getParent() == null) print(field.getName(), (Actor) value, "  ");
                if (value instanceof Stage) for (Actor actor : ((Stage) value).getActors()) print(field.getName(), actor, "  ");
                if (value instanceof Actor[]) for (Actor actor : (Actor[]) value) print(field.getName(), actor, "  ");
            }
            // Reads blocks of up to 4096 stereo frames until none are left, the peak hits full
            // scale, or a block raises the peak no further.
            short[] out = new short[2 * 4096];
            int peak = 0;
            while (StandInDevice.read(out) > 0 && peak < 32767) {
                int before = peak;
                for (short sample : out) peak = Math.max(peak, Math.abs(sample));
                if (peak == before) break;
            }
            if (peak > 0) System.out.println("  sound out: peak " + peak);
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("  toast: " + toast);
            }
            if (app.launcher.isFinishing()) System.out.println("  the activity is finishing");
        }

        private static void print(String name, Actor actor, String indent) {
            if (!actor.isVisible()) return;
            // Labels print their text and VolumeBars their value; other actors print no extra
            // text.
            String text = actor instanceof LabelActor ? " \"" + ((LabelActor) actor).getText() + "\""
                    : actor instanceof Label ? " \"" + ((Label) actor).getText() + "\""
                    : actor instanceof VolumeBar ? " value " + ((VolumeBar) actor).getValue() : "";
            System.out.printf("%s%s (%s) at %.0f,%.0f size %.0fx%.0f%s%n", indent, name, actor.getClass().getSimpleName(),
                    actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight(), text);
            // A VolumeBar's track and handle are not listed, and children without a name print as
            // "-".
            if (actor instanceof Group && !(actor instanceof VolumeBar)) {
                for (Actor child : ((Group) actor).getChildren()) print(child.getName() == null ? "-" : child.getName(), child, indent + "  ");
            }
        }
    }
}
