/*
 * Tests three libGDX-based pieces: the named color registry, a texture loader plugged into an
 * AssetManager, and a toggle widget's click, guard, background and child-offset behaviour. Before
 * each test Gdx.files is set to a proxy, and after each test every Gdx global is reset to null, so
 * the GL, graphics and application objects set by the texture test cannot leak into another test.
 * A reflective proxy factory supplies interface implementations whose methods return default
 * values. Small helpers build named, sized drawables and fire touch events straight at an actor
 * without a Stage.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.FocusListener.FocusEvent;
import com.badlogic.gdx.utils.SharedLibraryLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Proxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import renderer.StandInGL20;
import unnamed.TextureLoader.TextureParameter;

public class GdxPiecesTest {
    /** A libGDX interface whose every call answers false, 0 or null. */
    static <T> T standIn(Class<T> type) {
        // The proxy is built with the interface's own class loader so the interface is visible to
        // it; Proxy accepts only interfaces, so passing a class throws IllegalArgumentException.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            Class<?> r = method.getReturnType();
            // For a primitive return type a one-element array of that type is created and its
            // element read, which yields the JVM default without a per-type switch; void and every
            // reference type give null. Example: an int method returns Array.get(new int[1], 0), a
            // boxed 0.
            return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
        }));
    }

    /** scene2d's Cell needs a Gdx.files. */
    @Before
    public void standInFiles() {
        // Runs before each test; the matching @After nulls it again, so each test starts from the
        // same globals.
        Gdx.files = standIn(Files.class);
    }

    @After
    public void resetGdx() {
        Gdx.files = null;
        Gdx.app = null;
        Gdx.graphics = null;
        Gdx.gl = Gdx.gl20 = null;
    }

    @Test
    public void colorNamesGiveColorsAndInitResetsTheMap() {
        // assertSame: the registry is expected to hand back the Color constant itself, not an
        // equal copy.
        assertSame(Color.FIREBRICK, ColorRegistry.getColor("FIREBRICK"));
        ColorRegistry.COLORS.put("MINE", Color.RED);
        // initColors must discard entries added from outside, not merely re-put its own names; the
        // size check pins the exact count of 34 names it registers.
        ColorRegistry.initColors();
        assertNull(ColorRegistry.getColor("MINE"));
        assertEquals(34, ColorRegistry.COLORS.size);
    }

    @Test
    public void assetManagerLoadsTexturesWithParametersOrSuppliedData() throws Exception {
        // Loads libGDX's native library, which Pixmap needs to create and encode its pixel buffer
        // in this JVM.
        new SharedLibraryLoader().load("gdx");
        // Both GL globals point at the same object, so code reading either one finds it when the
        // finished textures are uploaded.
        Gdx.gl = Gdx.gl20 = new StandInGL20();
        Gdx.graphics = standIn(Graphics.class);
        Gdx.app = standIn(Application.class);
        // A real 4x2 PNG is written to a temp file so the first texture goes through the loader's
        // file path; deleteOnExit removes it when the JVM ends.
        File png = File.createTempFile("texture", ".png");
        png.deleteOnExit();
        Pixmap pixmap = new Pixmap(4, 2, Pixmap.Format.RGBA8888);
        PixmapIO.writePNG(new FileHandle(png), pixmap);
        // The manager and the loader both resolve names with FileHandle::new, so the absolute temp
        // path is used exactly as given.
        AssetManager manager = new AssetManager(FileHandle::new);
        manager.setLoader(Texture.class, new TextureLoader(FileHandle::new));
        // Each option set here is read back from the finished texture below: RGB888 differs from
        // the source's RGBA8888, and min/mag filters and U/V wraps are given different values so a
        // swapped pair would fail.
        TextureParameter fromFile = new TextureParameter();
        fromFile.format = Pixmap.Format.RGB888;
        fromFile.genMipMaps = true;
        fromFile.minFilter = TextureFilter.MipMapLinearLinear;
        fromFile.magFilter = TextureFilter.Linear;
        fromFile.wrapU = TextureWrap.Repeat;
        fromFile.wrapV = TextureWrap.MirroredRepeat;
        TextureParameter supplied = new TextureParameter();
        // The second texture names no file; its data is handed in through the parameter, and the
        // test expects the loaded texture to hold that very object.
        supplied.textureData = new PixmapTextureData(pixmap, null, false, false);
        manager.load(png.getPath(), Texture.class, fromFile);
        manager.load("supplied", Texture.class, supplied);
        // Blocks until both queued assets are loaded; a loading failure is rethrown here and fails
        // the test.
        manager.finishLoading();
        Texture texture = manager.get(png.getPath());
        assertEquals(Pixmap.Format.RGB888, texture.getTextureData().getFormat());
        assertTrue(texture.getTextureData().useMipMaps());
        assertEquals(TextureFilter.MipMapLinearLinear, texture.getMinFilter());
        assertEquals(TextureFilter.Linear, texture.getMagFilter());
        assertEquals(TextureWrap.Repeat, texture.getUWrap());
        assertEquals(TextureWrap.MirroredRepeat, texture.getVWrap());
        assertSame(supplied.textureData, manager.get("supplied", Texture.class).getTextureData());
        manager.dispose();
        // The supplied data was built with disposePixmap false, so the pixmap stays the test's to
        // dispose after the manager releases its textures.
        pixmap.dispose();
    }

    /**
     * The name is what the background assertions read back when the drawable is turned into a
     * string; the 10x10 minimum gives the toggle a size.
     */
    private static MarginInfo sized(String name) {
        MarginInfo drawable = new MarginInfo();
        drawable.setName(name);
        drawable.setMinWidth(10);
        drawable.setMinHeight(10);
        return drawable;
    }

    /**
     * setTouchFocus(false) keeps the input handling from registering touch focus, which would need
     * a Stage the actor does not have.
     */
    private static void touch(Actor actor, InputEvent.Type type) {
        InputEvent event = new InputEvent();
        event.setType(type);
        event.setStageX(5);
        event.setStageY(5);
        event.setTouchFocus(false);
        actor.fire(event);
    }

    private static void click(Actor actor) {
        touch(actor, InputEvent.Type.touchDown);
        touch(actor, InputEvent.Type.touchUp);
    }

    @Test
    public void clickFlipsCheckedUnlessCancelledRefusedOrDisabled() {
        StyledToggle toggle = new StyledToggle(sized("up"));
        // Single-element arrays let the anonymous listener change values the test reads, since
        // captured locals must be effectively final.
        int[] changes = {0};
        boolean[] cancel = {false};
        toggle.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                changes[0]++;
                // Cancelling the change event is expected to undo the flip, so the second click
                // leaves the toggle checked while still counting one change.
                if (cancel[0]) event.cancel();
            }
        });
        click(toggle);
        assertTrue(toggle.isChecked());
        cancel[0] = true;
        click(toggle);
        assertTrue(toggle.isChecked());
        // Two changes: one for each click so far, the cancelled one included.
        assertEquals(2, changes[0]);
        // A guard returning false refuses the flip; the count still at 2 below shows that neither
        // this click nor the disabled click fires a change event.
        toggle.checkGuard = (t, checked) -> false;
        click(toggle);
        toggle.checkGuard = null;
        toggle.disabled = true;
        click(toggle);
        assertTrue(toggle.isChecked());
        assertEquals(2, changes[0]);
    }

    @Test
    public void backgroundAndChildOffsetFollowTheStates() {
        StyledToggle.ToggleStyle style = new StyledToggle.ToggleStyle(sized("up"), sized("down"), sized("checked"));
        style.focused = sized("focused");
        style.disabled = sized("disabled");
        style.pressedOffsetX = 2;
        style.checkedOffsetX = 1;
        StyledToggle toggle = new StyledToggle(style);
        float[] drawnAt = {0};
        Actor child = new Actor() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // The test expects the toggle to shift the child only around its draw, so the x
                // seen here minus the x afterwards is the applied offset.
                drawnAt[0] = getX();
            }
        };
        toggle.add(child);
        // Drawing calls on this Batch do nothing, so the toggle's draw logic runs without a GL
        // context.
        Batch batch = standIn(Batch.class);
        // Each entry is the background's name and the child's x offset while drawn. Example: in
        // state 2 the touchDown makes the toggle pressed, so the "down" drawable is used and the
        // child is drawn 2 to the right, "down 2".
        String[] expected = {"up 0", "focused 0", "down 2", "checked 1", "disabled 0"};
        for (int state = 0; state < expected.length; state++) {
            // States accumulate: focus stays on from state 1, the touchUp in state 3 checks the
            // toggle after state 2's touchDown, and disabled in state 4 is expected to win over
            // checked, just as checked wins over focus in state 3.
            if (state == 1) {
                FocusEvent focus = new FocusEvent();
                focus.setType(FocusEvent.Type.keyboard);
                focus.setFocused(true);
                toggle.fire(focus);
            }
            if (state == 2) touch(toggle, InputEvent.Type.touchDown);
            if (state == 3) touch(toggle, InputEvent.Type.touchUp);
            if (state == 4) toggle.disabled = true;
            toggle.draw(batch, 1);
            // Math.round absorbs float error in the subtraction.
            assertEquals(expected[state], toggle.getBackground() + " " + Math.round(drawnAt[0] - child.getX()));
        }
    }
}
