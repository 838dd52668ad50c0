/*
 * Runs an editor screen where drum kit pieces are laid out on a 1000 by 600 canvas, and writes
 * each piece's position, scale, rotation, volume, sound id, visibility and stacking back to a
 * local JSON file. The constructor loads that file, builds the pieces and lays out the title bar,
 * the side panel of edit controls and a bottom tray that holds pieces taken out of the kit. Each
 * frame, render updates per-pointer touch state, then calls updateUi (selection, edit modes, save,
 * reset and exit), updateTray (tray scrolling), updateTouches (playing pieces) and drawScene.
 * These methods share the drawOrder and trayItems lists, the selected piece, dragMode,
 * activePointer and the per-pointer arrays. Movement is measured against pointerStartX and
 * pointerStartY, which render resets to the current positions at the end of every frame, so each
 * delta covers one frame.
 */
package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class DrumEditScreen extends ScreenAdapter {
    /**
     * Set by removeFromTray when a tray piece is dragged up into the kit area; while set, updateUi
     * keeps that dragged piece inside the kit bounds, and select clears it whenever the selection
     * changes to a different piece.
     */
    public boolean changed = false;
    public OrthographicCamera camera;
    public Stage stage;
    /**
     * Paint and hit-test order of all pieces: later entries are drawn over earlier ones and win
     * updateUi's reverse hit test. Tray pieces are kept at the end, and save writes each piece's
     * index in this list as its z-index.
     */
    public ArrayList<PieceActor> drawOrder = new ArrayList<>();
    public PieceActor closeHiHat;
    public PieceActor crash1;
    public PieceActor crash2;
    public PieceActor splash;
    public PieceActor ride;
    public PieceActor china;
    public PieceActor cowbell;
    public PieceActor tambourine;
    public PieceActor stick;

    public String dataPath;
    public SpriteBatch batch;
    public GestureTracker gestures;
    public FileHandle dataFile;
    public JsonValue levelData;
    public Image background;
    public LabelActor settingLabel;
    public LabelActor selectLabel;
    public Image addButton;
    public Image selectImage;
    public Image selectRect;
    public Image tray;
    public Image panel;
    public Image removeButton;
    public Image translateButton;
    public Image sizeButton;
    public Image rotateButton;
    public Image toTopButton;
    public Image toBottomButton;
    public Image titleBar ;
    public Group editGroup;
    /**
     * Positions of the three sound buttons before centring, recorded in the constructor; select
     * restores these before shifting the row, so repeated selections do not add the shift again.
     */
    public float[][] originalPositions;
    public VolumeBar volumeBar;
    public LabelActor saveLabel;
    public LabelActor resetLabel;
    public LabelActor exitLabel;
    /**
     * True once a just-pressed pointer lands outside the title bar, panel and tray; it gates the
     * move, size and rotate modes and is cleared when activePointer is released.
     */
    public boolean hasHit = false;
    /**
     * Difference between the piece's rotation and the pointer angle at the start of a rotate drag,
     * so the piece turns relative to where the pointer first was instead of snapping to it.
     */
    public float rotationOffset = 0;
    /**
     * Per pointer, whether it was touched last frame; render uses it to spot the first frame of a
     * touch and set the start position to the current one, giving a zero delta on that frame.
     */
    public boolean[] wasTouched = new boolean[10];
    /**
     * Scale and width of the selected piece, captured when the size button is tapped; they are the
     * baseline of the size formula in updateUi.
     */
    public float startScale = 0;
    public float startWidth = 0;
    /**
     * Per pointer; show sets every entry, and a suppressed pointer yields no justPressed,
     * selection or sound until it is lifted and gestures no longer reports it down.
     */
    public boolean[] suppressed = new boolean[10];
    /**
     * True when the selected piece is one of trayItems; updateUi then drags it instead of offering
     * the edit modes or the remove button.
     */
    public boolean selectedInTray = false;
    /**
     * Pieces taken out of the kit, shown side by side in the tray; save marks them not visible and
     * loadLayout rebuilds this list from that flag.
     */
    public ArrayList<PieceActor> trayItems = new ArrayList<>();
    /**
     * Running x used while placing tray items left to right, each one starting where the previous
     * one's width ended.
     */
    public float cursorX = 0;
    public boolean rotationStarted = false;
    public boolean scaleStarted = false;
    /**
     * Each pointer's world position at the end of the previous frame; pointers minus these values
     * is one frame's movement, used by the move drags.
     */
    public float[] pointerStartX = new float[10];
    public float[] pointerStartY = new float[10];

    /**
     * Names of the pieces that get the rectangular selection frame; any other selected piece gets
     * the round one.
     */
    public String[] rectSelectPieces = new String[4];
    public int lastIndex = 0;
    /**
     * Whether a pointer that went down on a selected tray piece is still dragging it; cleared once
     * activePointer is no longer touched.
     */
    public boolean pressed = false;
    /**
     * Per pointer, the touch position converted by camera.unproject into the 1000 by 600 world,
     * with y growing upward because the camera is not flipped.
     */
    public Vector3[] pointers = new Vector3[10];
    /**
     * True for a pointer only on the first frame of its touch and only when it is not suppressed;
     * taps on buttons, pieces and sound buttons all key off this.
     */
    public boolean[] justPressed = new boolean[10];
    /**
     * Number of consecutive frames each pointer has been touched, reset to zero on release.
     */
    public int[] touchFrames = new int[10];
    public MainGame game;

    /**
     * Field initializers run before this body, so labels, pieces, trayItems and the per-pointer
     * arrays already exist when the layout code below uses them.
     */
    public DrumEditScreen(MainGame game) {
        super();
        this.game = game;
        this.camera = new OrthographicCamera();
        // All layout numbers below are in these units: 1000 wide, 600 high, origin at the bottom
        // left.
        this.camera.setToOrtho(false, 1000, 600);
        this.stage = new Stage(new FitViewport(camera.viewportWidth, camera.viewportHeight));
        // The stage becomes the input processor here and hide clears it again; the actors below
        // are drawn directly with batch in drawScene, not through the stage.
        Gdx.input.setInputProcessor(this.stage);
        rectSelectPieces[0] = "bass_drum";
        rectSelectPieces[1] = "bass_drum2";
        rectSelectPieces[2] = "cowbell";
        rectSelectPieces[3] = "stick";

        // On Android the data file sits under an extra assets directory in local storage;
        // elsewhere it is files/game_data.json. The reset path in updateUi picks its prefix the
        // same way.
        if (Gdx.app.getType() == ApplicationType.Android) {
            dataPath = "assets/files/game_data.json";
        } else {
            dataPath = "files/game_data.json";
        }

        this.batch = new SpriteBatch();
        this.gestures = new GestureTracker(camera);

        dataFile = Gdx.files.local(dataPath);
        // Each piece name is a key in this JSON object, and loadLayout reads x, y, size, rotate,
        // volume, soundid, visible and z-index from it.
        levelData = new JsonReader().parse(Gdx.files.local(dataPath));

        background = new Image(MainGame.getAssets().get("wallpaper.png", Texture.class));

        titleBar = new Image(MainGame.getAssets().get("titlebar.png", Texture.class));
        // Title bar is 70 high across the top, so its y is 600 - 70 = 530; the panel and the
        // clamping bounds measure from that edge.
        titleBar.setSize(camera.viewportWidth, 70);
        titleBar.setPosition(0, camera.viewportHeight - titleBar.getHeight());
        titleBar.setColor(1.0f, 1.0f, 1.0f, 0.9f);

        settingLabel = new LabelActor(Gdx.files.internal("fonts/arial_black.fnt"));
        settingLabel.setText("Setting");

        selectLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        selectLabel.font.getData().setScale(0.8f);
        selectLabel.setText("Select Drums");

        addButton = new Image(MainGame.getAssets().get("btn_addOremove.png", Texture.class));
        addButton.setSize(55, 55);
        // Right-aligned 20 units from the edge and centred on the bar: x = 1000 - 55 - 20 = 925, y
        // = 530 + 35 - 27.5 = 537.5.
        addButton.setPosition(camera.viewportWidth - addButton.getWidth() - 20, titleBar.getY() + ((titleBar.getHeight() / 2) - (addButton.getHeight() / 2)));
        addButton.setVisible(false);

        selectImage = new Image(MainGame.getAssets().get("img_select.png", Texture.class));
        selectRect = new Image(MainGame.getAssets().get("img_selectRect.png", Texture.class));

        tray = new Image(MainGame.getAssets().get("titlebar.png", Texture.class));
        // Tray height is 600 - 480 = 120 along the bottom; the same 120 is the offset that
        // loadLayout adds to and save subtracts from each piece's y.
        tray.setSize(camera.viewportWidth, camera.viewportHeight - 480);
        tray.setPosition(0, 0);
        tray.setColor(1.0f, 1.0f, 1.0f, 0.9f);

        panel = new Image(MainGame.getAssets().get("titlebar.png", Texture.class));
        float panelTop = titleBar.getY();
        float panelBottom = tray.getHeight();
        // Panel spans from the tray top to the title bar bottom, 530 - 120 = 410 high and 200
        // wide, placed at x 800 on the right side.
        panel.setSize(200, panelTop - panelBottom);
        panel.setPosition(800, tray.getHeight());

        removeButton = new Image(MainGame.getAssets().get("btn_remove.png", Texture.class));
        removeButton.setSize(48, 48);
        removeButton.setVisible(false);
        // Centred in the panel 10 units below its top: x = 800 + 100 - 24 = 876, y = 120 + 410 -
        // 58 = 472.
        removeButton.setPosition(panel.getX() + (panel.getWidth() / 2) - (removeButton.getWidth() / 2), panel.getY() + panel.getHeight() - (removeButton.getHeight() + 10));

        LabelActor moveToLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        moveToLabel.setText("Move To");
        moveToLabel.font.getData().setScale(0.7f);
        moveToLabel.setPosition(panel.getX() + (panel.getWidth() / 2) - (moveToLabel.getWidth() / 2), removeButton.getY() - 15);
        labels.put("Move To", moveToLabel);

        translateButton = new Image(MainGame.getAssets().get("btn_translate.png", Texture.class));
        sizeButton = new Image(MainGame.getAssets().get("btn_size.png", Texture.class));
        rotateButton = new Image(MainGame.getAssets().get("btn_rotate.png", Texture.class));
        toTopButton = new Image(MainGame.getAssets().get("btn_movetotop.png", Texture.class));
        toBottomButton = new Image(MainGame.getAssets().get("btn_movetobottom.png", Texture.class));

        toTopButton.setSize(48, 48);
        // The button's left edge starts at the panel centre, 900; the pair is then shifted left by
        // half its span so it sits centred.
        toTopButton.setPosition(panel.getX() + (panel.getWidth() / 2), moveToLabel.getY() - (moveToLabel.getHeight() + toTopButton.getHeight() + 5));

        toBottomButton.setSize(48, 48);
        toBottomButton.setPosition(toTopButton.getX() + toTopButton.getWidth() + 10, toTopButton.getY());

        // With toTop at 900 and toBottom at 958, the span is 958 + 48 - 900 = 106, so both move
        // left by 53 to 847 and 905, centring the pair on 900.
        float toTopSpan = toBottomButton.getX() + toBottomButton.getWidth() - toTopButton.getX();
        toTopButton.setX(toTopButton.getX() - (toTopSpan / 2));
        toBottomButton.setX(toBottomButton.getX() - (toTopSpan / 2));

        LabelActor editsLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        editsLabel.setText("Edits");
        editsLabel.font.getData().setScale(0.7f);
        editsLabel.setPosition(panel.getX() + (panel.getWidth() / 2) - (editsLabel.getWidth() / 2), toTopButton.getY() - 15);
        labels.put("Edits", editsLabel);


        translateButton.setSize(48, 48);
        translateButton.setPosition(panel.getX() + (panel.getWidth() / 2), editsLabel.getY() - (editsLabel.getHeight() + translateButton.getHeight() + 5));

        sizeButton.setSize(48, 48);
        sizeButton.setPosition(translateButton.getX() + translateButton.getWidth() + 10, translateButton.getY());

        rotateButton.setSize(48, 48);
        rotateButton.setPosition(sizeButton.getX() + sizeButton.getWidth() + 10, sizeButton.getY());

        // Buttons start at 900, 958 and 1016, so the span is 1016 + 48 - 900 = 164 and each moves
        // left by 82, to 818, 876 and 934.
        float translateSpan = rotateButton.getX() + rotateButton.getWidth() - translateButton.getX();
        translateButton.setX(translateButton.getX() - (translateSpan / 2));
        sizeButton.setX(sizeButton.getX() - (translateSpan / 2));
        rotateButton.setX(rotateButton.getX() - (translateSpan / 2));

        // Grouping the five edit buttons lets one visibility flag and updateUi's tint loops cover
        // them together; the group is hidden until a piece is selected.
        editGroup = new Group();
        editGroup.addActor(toTopButton);
        editGroup.addActor(toBottomButton);
        editGroup.addActor(translateButton);
        editGroup.addActor(sizeButton);
        editGroup.addActor(rotateButton);
        editGroup.setVisible(false);

        LabelActor soundsLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        soundsLabel.setText("Sounds");
        soundsLabel.font.getData().setScale(0.7f);
        soundsLabel.setPosition(panel.getX() + (panel.getWidth() / 2) - (soundsLabel.getWidth() / 2), translateButton.getY() - 15);
        labels.put("Sounds", soundsLabel);

        // Replaces the one-element field value with three buttons. Later code reads
        // soundButtons[2] and getChildren().get(1), so each group must hold its background image
        // first and its number label second.
        soundButtons = new Group[3];
        originalPositions = new float[soundButtons.length][];
        for (int i = 0; i < soundButtons.length; i++) {
            Group soundButton = new Group();
            // The first button starts at the panel centre under the Sounds heading; each later
            // button is chained 10 units right of the previous one's background.
            if (i == 0) {
                Image soundFrame = new Image(MainGame.getAssets().get("flat_btn_bg.png", Texture.class));
                soundFrame.setName("selectSoundBg");
                soundFrame.setSize(48, 48);
                LabelActor soundNum = new LabelActor(Gdx.files.internal("fonts/arial_black.fnt"));
                soundNum.setName("selectSoundText");
                soundNum.setText("1");
                soundNum.setPosition((soundFrame.getWidth() / 2) - (soundNum.getWidth() / 2), soundNum.getY() + (soundFrame.getHeight() / 2) + (soundNum.getHeight() / 2));
                soundButton.addActor(soundFrame);
                soundButton.addActor(soundNum);
                soundButton.setPosition(panel.getX() + (panel.getWidth() / 2), soundsLabel.getY() - (soundsLabel.getHeight() + soundFrame.getHeight() + 5));
            } else {
                Image soundFrame = new Image(MainGame.getAssets().get("flat_btn_bg.png", Texture.class));
                soundFrame.setName("selectSoundBg");
                soundFrame.setSize(48, 48);
                LabelActor soundNum = new LabelActor(Gdx.files.internal("fonts/arial_black.fnt"));
                soundNum.setName("selectSoundText");
                soundNum.setText(String.valueOf(i + 1));
                soundNum.setPosition((soundFrame.getWidth() / 2) - (soundNum.getWidth() / 2), soundNum.getY() + (soundFrame.getHeight() / 2) + (soundNum.getHeight() / 2));
                soundButton.addActor(soundFrame);
                soundButton.addActor(soundNum);
                soundButton.setPosition(soundButtons[i - 1].getX() + soundButtons[i - 1].findActor("selectSoundBg").getWidth() + 10, soundButtons[i - 1].getY());
            }
            soundButtons[i] = soundButton;
            // Recorded before any centring, so select can always start again from these positions.
            originalPositions[i] = new float[]{soundButton.getX(), soundButton.getY()};
        }

        LabelActor volumeLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        volumeLabel.setText("Volume");
        volumeLabel.font.getData().setScale(0.7f);
        volumeLabel.setPosition(panel.getX() + (panel.getWidth() / 2) - (volumeLabel.getWidth() / 2), soundButtons[0].getY() - 15);
        labels.put("Volume", volumeLabel);

        volumeBar = new VolumeBar(
                new Image(MainGame.getAssets().get("img_trackbar_bg.png", Texture.class)),
                new Image(MainGame.getAssets().get("img_scrollbar.png", Texture.class)),
                this.gestures
        );
        // Track is 200 - 30 = 170 wide and 10 high, centred under the Volume heading.
        volumeBar.setTrackSize(panel.getWidth() - 30, 10);
        volumeBar.setPosition(panel.getX() + (panel.getWidth() / 2) - (volumeBar.getWidth() / 2), volumeLabel.getY() - (volumeLabel.getHeight() + volumeBar.handle.getHeight() + 5));

        saveLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        saveLabel.font.getData().setScale(0.85f);
        saveLabel.setText("Save");
        saveLabel.setPosition(camera.viewportWidth - saveLabel.getWidth() - 20, titleBar.getY() + (titleBar.getHeight() / 2 + saveLabel.getHeight() / 2));

        resetLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        resetLabel.font.getData().setScale(0.85f);
        resetLabel.setText("Reset");
        // Placed left of Save, leaving 20 units between the two labels and 20 at the right edge.
        resetLabel.setPosition(camera.viewportWidth - resetLabel.getWidth() - saveLabel.getWidth() - 40, titleBar.getY() + (titleBar.getHeight() / 2 + resetLabel.getHeight() / 2));

        exitLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        exitLabel.font.getData().setScale(0.85f);
        exitLabel.setText("< Exit (Not Saving)");

        // Order matters: rebuildDrawOrder creates the piece actors that loadLayout then iterates,
        // and layoutTray needs loadLayout's trayItems to size the tray.
        rebuildDrawOrder();
        loadLayout();
        layoutTray();

        // Fills pointers and start positions before the first render, so delta arithmetic never
        // meets a null vector.
        for (int i = 0; i < 10; i++) {
            pointers[i] = new Vector3();
            pointers[i].set(Gdx.input.getX(i), Gdx.input.getY(i), 0);
            camera.unproject(pointers[i]);

            pointerStartX[i] = pointers[i].x;
            pointerStartY[i] = pointers[i].y;
        }
    }

    /**
     * Tray drag state: whether the grip offset has been taken for the current drag, and the
     * distance from the pointer to the tray's left edge.
     */
    public boolean offsetSet;
    public float dragOffset;
    /**
     * Direction of the highlight pulse, shared by the round and rectangular frames; updateUi shows
     * only one of them at a time.
     */
    public boolean pulseUp;
    /**
     * Index from 0 to 9 of the pointer driving the current drag, scale or rotation.
     */
    public int activePointer;
    /**
     * Edit mode of the selected kit piece: 0 none, 1 move, 2 size, 3 rotate; set by the edit
     * buttons and by removeFromTray.
     */
    public int dragMode;

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        camera.update();
        batch.setProjectionMatrix(camera.combined);

        // For each touched pointer, refresh its world position; on the first touched frame the
        // start position is set to match, so no jump comes from a stale value.
        for (int i = 0; i < 10; i++) {
            if (Gdx.input.isTouched(i)) {
                pointers[i].set(Gdx.input.getX(i), Gdx.input.getY(i), 0);
                camera.unproject(pointers[i]);

                if (!wasTouched[i]) {
                    pointerStartX[i] = pointers[i].x;
                    pointerStartY[i] = pointers[i].y;
                }
                wasTouched[i] = true;
            } else wasTouched[i] = false;
        }

        // justPressed becomes true only when the count is exactly 1, on the first frame of a
        // touch. Suppression is lifted only once the pointer is up and gestures no longer reports
        // it down.
        for (int i = 0; i < 10; i++) {
            if (Gdx.input.isTouched(i)) touchFrames[i]++;
            else {
                touchFrames[i] = 0;
                if (!gestures.isDown(i)) suppressed[i] = false;
            }
            justPressed[i] = false;
            if (touchFrames[i] == 1 && !suppressed[i]) justPressed[i] = true;
        }

        // Gesture state is refreshed before updateUi and updateTray query it this frame.
        gestures.update();

        // These are reset to shown each frame; updateUi hides what does not apply before drawScene
        // runs.
        editGroup.setVisible(true);
        settingLabel.setText("Settings");
        tray.setVisible(true);
        for (int i = 0; i < trayItems.size(); i++) trayItems.get(i).setVisible(true);
        // An exception in any step below is printed and the rest of the frame is skipped; the next
        // frame runs again from the top.
        try {
            updateUi();
            updateTray();

            titleBar.setPosition(0, camera.viewportHeight - titleBar.getHeight());
            settingLabel.font.getData().setScale(0.8f, 0.8f);
            settingLabel.setPosition(camera.viewportWidth / 2 - settingLabel.getWidth() / 2, titleBar.getY() + (titleBar.getHeight() / 2) + (settingLabel.getHeight() / 2));
            exitLabel.setPosition(10, titleBar.getY() + (titleBar.getHeight() / 2 - exitLabel.getHeight() / 2) + exitLabel.getHeight());
            selectLabel.setPosition(panel.getX() + (panel.getWidth() / 2) - (selectLabel.getWidth() / 2), panel.getY() + panel.getHeight() / 2 + selectLabel.getHeight() / 2);

            // pulse the alpha of the selection highlight
            if (selectImage.isVisible()) {
                // Alpha falls by 0.02 per frame down to 0.1, then rises back to 1.0, so each half
                // of the pulse takes about 0.9 / 0.02 = 45 frames.
                if (!(selectImage.getColor().a <= 0.1f) && !pulseUp)
                    selectImage.setColor(1, 1, 1, (selectImage.getColor().a - 0.02f));
                else pulseUp = true;
                if (!(selectImage.getColor().a >= 1.0f) && pulseUp)
                    selectImage.setColor(1, 1, 1, (selectImage.getColor().a + 0.02f));
                else pulseUp = false;
            }
            if (selectRect.isVisible()) {
                if (!(selectRect.getColor().a <= 0.1f) && !pulseUp)
                    selectRect.setColor(1, 1, 1, (selectRect.getColor().a - 0.02f));
                else pulseUp = true;
                if (!(selectRect.getColor().a >= 1.0f) && pulseUp)
                    selectRect.setColor(1, 1, 1, (selectRect.getColor().a + 0.02f));
                else pulseUp = false;
            }

            settingLabel.setX(camera.viewportWidth / 2 - settingLabel.getWidth() / 2);

            background.setSize(camera.viewportWidth, camera.viewportHeight);
            background.setPosition(0, 0);

            // Called after updateUi, so playing pieces and selecting them use the same frame's
            // justPressed and suppressed flags.
            updateTouches();
            drawScene();

            // Saves this frame's positions so the next frame's deltas measure only the movement
            // since now.
            for (int i = 0; i < 10; i++) {
                pointerStartX[i] = pointers[i].x;
                pointerStartY[i] = pointers[i].y;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draw order sets the layering: background, kit pieces, tray and panel over them, tray items,
     * selection frame and remove button, then the title bar and controls. A piece moved under the
     * panel or tray is covered by it.
     */
    public void drawScene() {
        batch.begin();
        background.draw(batch, 1);
        // Index order means later entries in drawOrder paint over earlier ones, matching
        // updateUi's hit test from the end of the list.
        for (int i = 0; i < drawOrder.size(); i++) {
            if (drawOrder.get(i).isVisible()) drawOrder.get(i).draw(batch, 1);
        }
        if (tray.isVisible()) tray.draw(batch, 1);
        if (panel.isVisible()) panel.draw(batch, 1);
        for (int i = 0; i < trayItems.size(); i++)
            if (trayItems.get(i).isVisible()) trayItems.get(i).draw(batch, 1);
        if (selectImage.isVisible()) selectImage.draw(batch, 1);
        if (selectRect.isVisible()) selectRect.draw(batch, 1);
        if (removeButton.isVisible()) removeButton.draw(batch, 1);

        titleBar.draw(batch, 1);
        if (settingLabel.isVisible()) settingLabel.draw(batch, 1);
        if (selectLabel.isVisible()) selectLabel.draw(batch, 1);
        if (editGroup.isVisible()) editGroup.draw(batch, 1);
        if (saveLabel.isVisible()) saveLabel.draw(batch, 1);
        if (resetLabel.isVisible()) resetLabel.draw(batch, 1);
        if (volumeBar.isVisible()) volumeBar.draw(batch, 1);
        if (addButton.isVisible()) addButton.draw(batch, 1);
        if (exitLabel.isVisible()) exitLabel.draw(batch, 1);

        for (Group soundButton : soundButtons) {
            if (soundButton.isVisible()) soundButton.draw(batch, 1);
        }

        if (labels.get("Move To").isVisible()) labels.get("Move To").draw(batch, 1);
        if (labels.get("Edits").isVisible()) labels.get("Edits").draw(batch, 1);
        if (labels.get("Sounds").isVisible()) labels.get("Sounds").draw(batch, 1);
        if (labels.get("Volume").isVisible()) labels.get("Volume").draw(batch, 1);

        batch.end();
    }

    /**
     * Moves piece to the last slot by shifting the entries after it one place left. If piece is not in
     * drawOrder, index stays at the last index and the last entry is replaced by piece. An empty drawOrder
     * makes the final set fail.
     */
    public void bringToFront(PieceActor piece) {
        // Starting at the last index makes the shift loop do nothing when piece is not found, so
        // only the final set runs.
        int index = drawOrder.size() - 1;

        for (int i = 0; i < drawOrder.size(); i++) {
            if (drawOrder.get(i) == piece) {
                piece = drawOrder.get(i);
                index = i;
                break;
            }
        }
        while (index < drawOrder.size() - 1) {
            drawOrder.set(index, drawOrder.get(index + 1));
            index++;
        }
        drawOrder.set(drawOrder.size() - 1, piece);
    }

    /**
     * On a new selection it also lays out the sound buttons and volume bar for that piece;
     * reselecting the current piece only re-centres its origin.
     */
    public void select(PieceActor item) {
        if (this.selected != item) {
            // A new selection clears changed and works out selectedInTray by identity against
            // trayItems.
            changed = false;
            selectedInTray = false;
            for (int i = 0; i < trayItems.size(); i++) {
                if (trayItems.get(i) == item) {
                    selectedInTray = true;
                    break;
                }
            }
            this.selected = item;
            // Centring the origin makes rotation and scaling pivot on the piece's middle; the size
            // and rotate modes also measure pointer distance and angle from this point.
            this.selected.setOrigin(this.selected.getWidth() / 2, this.selected.getHeight() / 2);
            volumeBar.setVisible(true);
            volumeBar.setValue(this.selected.getVolume());

            for (int i = 0; i < originalPositions.length; i++) {
                soundButtons[i].setPosition(originalPositions[i][0], originalPositions[i][1]);
            }
            // From the restored positions 900, 958 and 1016, the span is 1016 + 48 - 900 = 164;
            // shifting each by 82 gives 818, 876 and 934, centred on the panel middle.
            float soundSpan = soundButtons[2].getX() + soundButtons[2].findActor("selectSoundBg").getWidth() - soundButtons[0].getX();
            for (int i = 0; i < soundButtons.length; i++) {
                soundButtons[i].setX(soundButtons[i].getX() - (soundSpan / 2));
            }
            for (int i = 0; i < soundButtons.length; i++) {
                // With three buttons this test passes for each of them, so all sound buttons are
                // shown.
                if (i < 3) soundButtons[i].setVisible(true);
                else soundButtons[i].setVisible(false);

                // The button matching the piece's sound id is fully opaque with its number at
                // scale 1.0; the others fade to alpha 0.1 with numbers at 0.5. updateUi restyles
                // them the same way every frame.
                if (i != this.selected.getSoundId()) {
                    if (soundButtons[i].getChildren().get(1).getClass() == LabelActor.class)
                        ((LabelActor) soundButtons[i].getChildren().get(1)).font.getData().setScale(0.5f);
                    soundButtons[i].setColor(1, 1, 1, 0.1f);
                } else {
                    soundButtons[i].setColor(Color.WHITE);
                    if (soundButtons[i].getChildren().get(1).getClass() == LabelActor.class)
                        ((LabelActor) soundButtons[i].getChildren().get(1)).font.getData().setScale(1.0f);
                }
            }
            return;
        }
        // Keeps selectedInTray and changed as they were, so an ongoing tray drag is not reset when
        // the same piece is hit again.
        this.selected = item;
        this.selected.setOrigin(this.selected.getWidth() / 2, this.selected.getHeight() / 2);
    }

    public void removeFromTray() {
        // a tray item dragged above the tray goes back into the kit
        if (this.selected.getY() + (this.selected.getHeight() / 2) >= tray.getHeight()) {
            for (int i = 0; i < trayItems.size(); i++) {
                if (this.selected == trayItems.get(i)) {
                    // Restores the kit scale saved in the file, replacing the 0.35 tray scale set
                    // by layoutTray.
                    this.selected.setScale(levelData.get(this.selected.getName()).getFloat("size"));
                    // Moved to the end of drawOrder so it paints and hit-tests on top, then
                    // dropped from the tray list.
                    bringToFront(this.selected);
                    trayItems.remove(i);
                    this.changed = true;
                    break;
                }
            }
            // selectedInTray stays true while the finger is down, so updateUi keeps dragging the
            // piece; once the touch ends, move mode starts and the piece is treated as a kit
            // piece.
            if (!Gdx.input.isTouched() && selectedInTray) {
                dragMode = 1;
                selectedInTray = false;
                changed = false;
            }
        }
    }

    /**
     * Creates fresh piece actors and orders them by the file's z-index; loadLayout later rebuilds
     * drawOrder again together with the tray.
     */
    public void rebuildDrawOrder() {
        createPieces();
        drawOrder.clear();
        int zIndex = 0;

        // The data must hold each z-index from 0 to pieces.size()-1 exactly once. Each pass
        // appends every piece whose index equals zIndex, so one pass can take several in order; a gap
        // leaves zIndex short of the size and the scanning goes on, and a duplicate skips a later
        // index.
        do {
            for (int i = 0; i < pieces.size(); i++) {
                if (levelData.get(pieces.get(i).getName()).getInt("z-index") == zIndex) {
                    drawOrder.add(pieces.get(i));
                    zIndex += 1;
                }
            }
        }
        while (zIndex < pieces.size());
    }

    public PieceActor selected;
    public ArrayList<PieceActor> pieces = new ArrayList<>();
    public PieceActor bassDrum;
    public PieceActor bassDrum2;
    public PieceActor snare;
    public PieceActor rimshot;
    public PieceActor hiTom;
    public PieceActor midTom;
    public PieceActor lowTom;
    public PieceActor floorTom;
    public PieceActor openHiHat;
    public Group[] soundButtons = new Group[1];

    /**
     * Builds the 18 piece actors and lists them in a fixed order. Each name must be a key in
     * levelData, because loadLayout and save call levelData.get(name) and chain further calls on
     * the result; within a z-index pass, pieces are scanned in this list order.
     */
    public void createPieces() {
        bassDrum = new PieceActor(new Image(MainGame.getAssets().get("bass_drum.png", Texture.class)));
        bassDrum.setName("bass_drum");
        bassDrum.setPieceId("1");

        bassDrum2 = new PieceActor(new Image(MainGame.getAssets().get("bass_drum2.png", Texture.class)));
        bassDrum2.setName("bass_drum2");
        bassDrum2.setPieceId("2");

        snare = new PieceActor(new Image(MainGame.getAssets().get("snare.png", Texture.class)));
        snare.setName("snare");
        snare.setPieceId("3");

        rimshot = new PieceActor(new Image(MainGame.getAssets().get("rimshot.png", Texture.class)));
        rimshot.setName("rimshot");
        rimshot.setPieceId("4");

        hiTom = new PieceActor(new Image(MainGame.getAssets().get("hi_tom.png", Texture.class)));
        hiTom.setName("hi_tom");
        hiTom.setPieceId("5");

        midTom = new PieceActor(new Image(MainGame.getAssets().get("mid_tom.png", Texture.class)));
        midTom.setName("mid_tom");
        midTom.setPieceId("6");

        lowTom = new PieceActor(new Image(MainGame.getAssets().get("low_tom.png", Texture.class)));
        lowTom.setName("low_tom");
        lowTom.setPieceId("7");

        floorTom = new PieceActor(new Image(MainGame.getAssets().get("floor_tom.png", Texture.class)));
        floorTom.setName("floor_tom");
        floorTom.setPieceId("8");

        openHiHat = new PieceActor(new Image(MainGame.getAssets().get("open_hh.png", Texture.class)));
        openHiHat.setName("open_hh");
        openHiHat.setPieceId("9");

        closeHiHat = new PieceActor(new Image(MainGame.getAssets().get("close_hh.png", Texture.class)));
        closeHiHat.setName("close_hh");
        closeHiHat.setPieceId("10");

        crash1 = new PieceActor(new Image(MainGame.getAssets().get("crash1.png", Texture.class)));
        crash1.setName("crash1");
        crash1.setPieceId("11");

        crash2 = new PieceActor(new Image(MainGame.getAssets().get("crash2.png", Texture.class)));
        crash2.setName("crash2");
        crash2.setPieceId("12");

        splash = new PieceActor(new Image(MainGame.getAssets().get("splash.png", Texture.class)));
        splash.setName("splash");
        splash.setPieceId("13");

        ride = new PieceActor(new Image(MainGame.getAssets().get("ride.png", Texture.class)));
        ride.setName("ride");
        ride.setPieceId("14");

        china = new PieceActor(new Image(MainGame.getAssets().get("china.png", Texture.class)));
        china.setName("china");
        china.setPieceId("15");

        cowbell = new PieceActor(new Image(MainGame.getAssets().get("cowbell.png", Texture.class)));
        cowbell.setName("cowbell");
        cowbell.setPieceId("16");

        tambourine = new PieceActor(new Image(MainGame.getAssets().get("tambourine.png", Texture.class)));
        tambourine.setName("tambourine");
        tambourine.setPieceId("17");

        stick = new PieceActor(new Image(MainGame.getAssets().get("stick.png", Texture.class)));
        stick.setName("stick");
        stick.setPieceId("18");

        // Clearing first keeps repeated calls from listing the pieces twice.
        pieces.clear();

        pieces.add(bassDrum);
        pieces.add(bassDrum2);
        pieces.add(snare);
        pieces.add(rimshot);
        pieces.add(hiTom);
        pieces.add(midTom);
        pieces.add(lowTom);
        pieces.add(floorTom);
        pieces.add(openHiHat);
        pieces.add(closeHiHat);
        pieces.add(crash1);
        pieces.add(crash2);
        pieces.add(splash);
        pieces.add(ride);
        pieces.add(china);
        pieces.add(cowbell);
        pieces.add(tambourine);
        pieces.add(stick);
    }

    /**
     * Scrolls the tray sideways while it is dragged, using pointer 0's position, and keeps its
     * edges from leaving the screen.
     */
    public void updateTray() {
        Vector3 mouse = new Vector3();
        mouse.set(Gdx.input.getX(), Gdx.input.getY(), 0);
        camera.unproject(mouse);

        cursorX = tray.getX();
        if (gestures.isTouched(tray)) {
            if (!offsetSet) {
                // The offset is taken on the first dragged frame, so the tray keeps the point it
                // was grabbed by instead of jumping its left edge to the pointer.
                dragOffset = tray.getX() - mouse.x;
                offsetSet = true;
            }
            tray.setX(mouse.x + dragOffset);
            // Items are placed from cursorX, which holds the tray's x from before this frame's
            // move, each one starting at the previous item's right edge.
            for (int i = 0; i < trayItems.size(); i++) {
                trayItems.get(i).setX(cursorX);
                cursorX += trayItems.get(i).getWidth();
            }
        }
        // Releasing the pointer, or moving off the tray, clears the grip so the next drag takes a
        // new offset.
        if (!Gdx.input.isTouched() || !gestures.isTouched(tray)) offsetSet = false;
        // Clamps x to the range from 1000 - width up to 0; a tray 1400 wide scrolls between -400
        // and 0, and one 1000 wide stays at 0.
        if (tray.getX() > 0) tray.setX(0);
        if (tray.getX() + tray.getWidth() < camera.viewportWidth) tray.setX(tray.getWidth() * (-1) + camera.viewportWidth);
    }

    /**
     * Places tray items side by side at scale 0.35, vertically centred in the tray, and widens the
     * tray to their total width so updateTray can scroll it.
     */
    public void layoutTray() {
        cursorX = tray.getX();
        float totalWidth = 0;
        for (int i = 0; i < trayItems.size(); i++) {
            trayItems.get(i).setScale(0.35f);
            trayItems.get(i).setPosition(cursorX, tray.getHeight() / 2 - trayItems.get(i).getHeight() / 2 + tray.getY());
            cursorX += trayItems.get(i).getWidth();
            totalWidth += trayItems.get(i).getWidth();
        }

        // The tray is never narrower than the screen; with items totalling 1300 wide it becomes
        // 1300 and scrolls over 300 units.
        if (totalWidth > camera.viewportWidth) {
            tray.setWidth(totalWidth);
        } else tray.setWidth(camera.viewportWidth);
    }

    /**
     * Panel section headings keyed by their text; drawScene and updateUi fetch them by these exact
     * keys, so adding a heading means adding its key in both places.
     */
    public HashMap<String, LabelActor> labels = new HashMap<String, LabelActor>();

    /**
     * Applies the file's values to every piece, then rebuilds drawOrder and trayItems from the
     * z-index and visible fields, and finally lays out the tray.
     */
    public void loadLayout() {
        for (int i = 0; i < pieces.size(); i++) {
            pieces.get(i).setScale(levelData.get(pieces.get(i).getName()).getFloat("size"));
            pieces.get(i).setPosition(levelData.get(pieces.get(i).getName()).getFloat("x"), levelData.get(pieces.get(i).getName()).getFloat("y"));
            pieces.get(i).setRotation(levelData.get(pieces.get(i).getName()).getFloat("rotate"));
            pieces.get(i).setVolume(levelData.get(pieces.get(i).getName()).getInt("volume"));
            // soundid is read as text and parsed, so a value that is not integer text throws
            // NumberFormatException.
            pieces.get(i).setSoundId(Integer.parseInt(levelData.get(pieces.get(i).getName()).getString("soundid")));
            // Kit pieces are drawn slightly translucent at alpha 0.9.
            pieces.get(i).setColor(1, 1, 1, 0.9f);
        }

        drawOrder.clear();
        trayItems.clear();

        // Same z-index scan as rebuildDrawOrder, except that pieces marked not visible are also
        // collected into the tray and hidden.
        int zIndex = 0;
        do {
            for (int i = 0; i < pieces.size(); i++) {
                if (levelData.get(pieces.get(i).getName()).getInt("z-index") == zIndex) {
                    boolean visible = levelData.get(pieces.get(i).getName()).getBoolean("visible");
                    drawOrder.add(pieces.get(i));
                    if (!visible) {
                        trayItems.add(pieces.get(i));
                        pieces.get(i).setVisible(false);
                    }
                    zIndex += 1;
                }
            }
        }
        while (zIndex < pieces.size());

        // Moves tray items to the end of drawOrder in tray order, while kit pieces keep their file
        // order at the front; save then gives tray items the highest z-indexes.
        for (int i = 0; i < trayItems.size(); i++) {
            bringToFront(trayItems.get(i));
        }

        // The file stores y relative to the 480-high area above the tray, so 120 is added here and
        // save subtracts it again; a stored y of 200 becomes 320.
        for (int i = 0; i < drawOrder.size(); i++) {
            drawOrder.get(i).setPosition(drawOrder.get(i).getX(), drawOrder.get(i).getY() + (camera.viewportHeight - 480));
        }

        layoutTray();
    }

    /**
     * Baseline for the size gesture: the piece's scale and the pointer's distance from its centre
     * on the first touched frame.
     */
    public float initialScale;
    public float startDistance;

    /**
     * Per-frame controller for selection, panel state, the save, reset and exit labels, the edit
     * modes, sounds, volume and the remove button; it relies on render having updated pointers,
     * justPressed and gestures first.
     */
    public void updateUi() {
        // While the active pointer is up, tray items snap back into their slots; a tray piece
        // dropped before leaving the tray returns to its place this way.
        if (!Gdx.input.isTouched(activePointer)) layoutTray();

        // Hit testing in reverse draw-order so topmost drum gets selected
        if (!gestures.isTouched(titleBar)) {
            for (int i = 0; i < 10; i++) {
                if (gestures.isDown(i)) {
                    int j = drawOrder.size() - 1;
                    while (j >= 0) {
                        if (gestures.isHit(drawOrder.get(j).getHitActor(), i)) {
                            // Selection is skipped while gestures reports the pointer as held, or
                            // while the pointer is suppressed after show.
                            if (!gestures.isHeld(i) && !suppressed[i])
                                select(drawOrder.get(j));
                            break;
                        }
                        j--;
                    }
                }
            }
        }

        // With nothing selected, the prompt shows and the edit buttons, sound buttons and volume
        // bar are hidden.
        if (selected == null) {
            selectLabel.setVisible(true);
            editGroup.setVisible(false);
            for (Group soundButton : soundButtons) {
                soundButton.setVisible(false);
            }
            volumeBar.setVisible(false);
        } else {
            selectLabel.setVisible(false);
            editGroup.setVisible(true);
            volumeBar.setVisible(true);
            // A tray piece gets all edit buttons dimmed, because the final loop of this method
            // ignores them while selectedInTray is true.
            if (selectedInTray == true) {
                for (Actor button : editGroup.getChildren()) {
                    button.setColor(1, 1, 1, 0.1f);
                }
            } else {
                // While a mode is active the two reorder buttons stay bright and the mode buttons
                // dim; the active mode's own button is set back to white in its branch further
                // down.
                if (dragMode != 0) {
                    for (Actor button : editGroup.getChildren()) {
                        if (button == toTopButton || button == toBottomButton) {
                            button.setColor(Color.WHITE);
                        } else button.setColor(1, 1, 1, 0.1f);
                    }
                } else for (Actor button : editGroup.getChildren()) button.setColor(Color.WHITE);
            }
        }

        // Each heading follows the visibility of the controls below it.
        labels.get("Move To").setVisible(editGroup.isVisible());
        labels.get("Edits").setVisible(editGroup.isVisible());
        labels.get("Sounds").setVisible(soundButtons[0].isVisible());
        labels.get("Volume").setVisible(volumeBar.isVisible());

        exitLabel.setVisible(true);
        saveLabel.setVisible(true);
        resetLabel.setVisible(true);

        // Exit re-reads the file and so drops edits not yet saved, then disposes the current
        // screen and this batch and switches to a new GameScreen.
        // The batch goes only after this frame has drawn with it.
        if (gestures.wasClicked(exitLabel.getLabelTouch())) {
            dataFile = Gdx.files.local(dataPath);
            levelData = new JsonReader().parse(Gdx.files.local(dataPath));
            loadLayout();
            if (game.gameScreen != null) {
                game.gameScreen.dispose();
                game.gameScreen = null;
            }
            Gdx.app.postRunnable(this::dispose);
            game.gameScreen = new GameScreen(game);
            game.setScreen(game.gameScreen);
            game.onScreenChanged();
            game.onUserAction();
            // Cleared so a later show of this screen starts with nothing selected and no mode
            // active.
            dragMode = 0;
            selected = null;
        }

        if (gestures.wasClicked(resetLabel.getLabelTouch())) {

            // The prefix matches dataPath's directory, so the backup file is looked for next to
            // the data file.
            String prefix;

            if (Gdx.app.getType() == ApplicationType.Android) {
                prefix = "assets/files/";
            } else {
                prefix = "files/";
            }

            FileHandle dataFileHandle = Gdx.files.local(dataPath);

            if (dataFileHandle.exists() == false) {
                dataFileHandle.mkdirs();
            }

            FileHandle backup = Gdx.files.local(prefix + "game_data_backup.json");
            FileHandle dataHandle = Gdx.files.local(prefix + "game_data.json");
            // The backup overwrites the data file; it is then reloaded and the game switches
            // screens as exit does.
            backup.copyTo(dataHandle);

            levelData = new JsonReader().parse(Gdx.files.local(dataPath));
            loadLayout();
            if (game.gameScreen != null) {
                game.gameScreen.dispose();
                game.gameScreen = null;
            }
            Gdx.app.postRunnable(this::dispose);
            game.gameScreen = new GameScreen(game);
            game.setScreen(game.gameScreen);
            game.onScreenChanged();
            game.onUserAction();
            dragMode = 0;
            // Cleared for the same reason as on exit.
            selected = null;

        }

        if (gestures.wasClicked(saveLabel.getLabelTouch())) {
            dataFile = Gdx.files.local(dataPath);
            // Re-reading first means tray pieces keep every field from the file except visible and
            // z-index.
            levelData = new JsonReader().parse(Gdx.files.local(dataPath));
            for (int i = 0; i < drawOrder.size(); i++) {
                boolean visible = true;
                for (int t = 0; t < trayItems.size(); t++) {
                    if (trayItems.get(t) == drawOrder.get(i)) {
                        visible = false;
                    }
                }
                // A piece counts as visible when it is not in trayItems, compared by identity.
                if (visible) {
                    levelData.get(drawOrder.get(i).getName()).get("x").set(String.valueOf(drawOrder.get(i).getX()));
                    // Subtracting 120 reverses loadLayout's shift; a piece at y 320 is stored as
                    // 200.
                    levelData.get(drawOrder.get(i).getName()).get("y").set(String.valueOf(drawOrder.get(i).getY() - (camera.viewportHeight - 480)));
                    levelData.get(drawOrder.get(i).getName()).get("size").set(String.valueOf(drawOrder.get(i).getScale()));
                    levelData.get(drawOrder.get(i).getName()).get("rotate").set(String.valueOf(drawOrder.get(i).getRotation()));
                    levelData.get(drawOrder.get(i).getName()).get("volume").set(String.valueOf(drawOrder.get(i).getVolume()));
                    levelData.get(drawOrder.get(i).getName()).get("soundid").set(String.valueOf(drawOrder.get(i).getSoundId()));
                    // Values are written as strings; loadLayout reads them back with getFloat and
                    // getInt, and soundid with getString and parseInt.
                    levelData.get(drawOrder.get(i).getName()).get("visible").set(String.valueOf(true));
                } else levelData.get(drawOrder.get(i).getName()).get("visible").set(String.valueOf(false));
                // Each piece's index in drawOrder becomes its z-index, so the file holds each
                // index from 0 to 17 once, as rebuildDrawOrder's scan expects.
                levelData.get(drawOrder.get(i).getName()).get("z-index").set(String.valueOf(i));
            }
            // false means the whole file is overwritten, not appended to.
            dataFile.writeString(levelData.toString(), false);
            dataFile = Gdx.files.local(dataPath);
            levelData = new JsonReader().parse(Gdx.files.local(dataPath));
            loadLayout();
            if (game.gameScreen != null) {
                game.gameScreen.dispose();
                game.gameScreen = null;
            }
            game.gameScreen = new GameScreen(game);
            game.setScreen(game.gameScreen);
            game.onScreenChanged();
            game.onUserAction();
            dragMode = 0;
            selected = null;
        }

        removeButton.setVisible(false);
        if (selected != null) {
            // Frame shape is chosen by comparing the selected name with rectSelectPieces.
            boolean round = true;
            for (String name : rectSelectPieces) {
                if (selected.getName() == name) round = false;
            }
            selectImage.setVisible(false);
            selectRect.setVisible(false);
            if (round) {
                selectImage.setVisible(true);
                // The frame copies the piece's size, origin, rotation and position so it overlays
                // the piece exactly.
                selectImage.setSize(selected.getWidth(), selected.getHeight());
                selectImage.setOrigin(selected.getOriginX(), selected.getOriginY());
                selectImage.setRotation(selected.getRotation());
                selectImage.setPosition(selected.getX(), selected.getY());
            } else {
                selectRect.setVisible(true);
                selectRect.setSize(selected.getWidth(), selected.getHeight());
                selectRect.setOrigin(selected.getOriginX(), selected.getOriginY());
                selectRect.setRotation(selected.getRotation());
                selectRect.setPosition(selected.getX(), selected.getY());
            }

            if (selectedInTray) {
                // The first pointer this frame that goes down on the selected tray piece becomes
                // activePointer and starts the drag.
                for (int i = 0; i < 10; i++) {
                    if (justPressed[i] == true) {
                        if (gestures.isHit(selected, i)) {
                            pressed = true;
                            activePointer = i;
                            break;
                        }
                    }
                }
                if (pressed) {
                    if (!Gdx.input.isTouched(activePointer)) {
                        pressed = false;
                    }
                }
                if (pressed) {
                    // Moves by one frame's delta of the active pointer, so the piece follows the
                    // finger without jumping.
                    selected.setPosition(selected.getX() + (pointers[activePointer].x - pointerStartX[activePointer]), selected.getY() + (pointers[activePointer].y - pointerStartY[activePointer]));
                }
                // After the piece has left the tray, its centre is kept between the tray top 120
                // and the title bar 530, and half its height is used as the horizontal margin
                // against 0 and the panel at 800. With height 100 and a centre at 560, y becomes
                // 480.
                if (changed) {
                    if (selected.getY() + (selected.getHeight() / 2) > titleBar.getY())
                        selected.setY(titleBar.getY() - (selected.getHeight() / 2));
                    if (selected.getY() + (selected.getHeight() / 2) < tray.getHeight())
                        selected.setY(tray.getHeight() - (selected.getHeight() / 2));
                    if (selected.getX() + (selected.getHeight() / 2) < 0)
                        selected.setX(0 - (selected.getHeight() / 2));
                    if (selected.getX() + (selected.getHeight() / 2) > panel.getX())
                        selected.setX(panel.getX() - (selected.getHeight() / 2));
                }
            } else removeButton.setVisible(true);
            // Releasing the active pointer ends the scale gesture and the hit, so the next touch
            // must land in the kit area again.
            if (!Gdx.input.isTouched(activePointer)) {
                scaleStarted = false;
                hasHit = false;
            }
            // The first just-pressed pointer outside the title bar, panel and tray becomes
            // activePointer, so taps on controls never start a move, size or rotation.
            for (int i = 0; i < 10; i++) {
                if (justPressed[i] == true && !hasHit) {
                    if (!gestures.isHit(titleBar, i)) {
                        if (!gestures.isHit(panel, i)) {
                            if (!gestures.isHit(tray, i)) {
                                hasHit = true;
                                activePointer = i;
                                break;
                            }
                        }
                    }
                }
            }

            if (!selectedInTray) {
                if (dragMode == 1) {
                    translateButton.setColor(Color.WHITE);
                    if (hasHit) {
                        if (Gdx.input.isTouched(activePointer)) {
                            // Moves by the active pointer's movement since last frame, then
                            // applies the same bounds as a dragged tray piece.
                            selected.setPosition(selected.getX() + (pointers[activePointer].x - pointerStartX[activePointer]), selected.getY() + (pointers[activePointer].y - pointerStartY[activePointer]));
                            if (selectedInTray == false) {
                                if (selected.getY() + (selected.getHeight() / 2) > titleBar.getY())
                                    selected.setY(titleBar.getY() - (selected.getHeight() / 2));
                                if (selected.getY() + (selected.getHeight() / 2) < tray.getHeight())
                                    selected.setY(tray.getHeight() - (selected.getHeight() / 2));
                                if (selected.getX() + (selected.getHeight() / 2) < 0)
                                    selected.setX(0 - (selected.getHeight() / 2));
                                if (selected.getX() + (selected.getHeight() / 2) > panel.getX())
                                    selected.setX(panel.getX() - (selected.getHeight() / 2));
                            }
                        }
                    }
                } else if (dragMode == 2) {
                    sizeButton.setColor(Color.WHITE);
                    if (hasHit) {
                        float width = selected.getWidth();
                        float height = selected.getHeight();
                        // The centre is position plus origin, which select set to half the width
                        // and height.
                        float centerX = selected.getX() + selected.getOriginX();
                        float centerY = selected.getY() + selected.getOriginY();

                        float touchEndDistance = (float) Math.sqrt(
                                (pointers[activePointer].x - centerX) * (pointers[activePointer].x - centerX) +
                                        (pointers[activePointer].y - centerY) * (pointers[activePointer].y - centerY));

                        // The baseline is taken on the first touched frame after hasHit and held
                        // until the pointer lifts.
                        if (!scaleStarted && Gdx.input.isTouched()) {
                            initialScale = selected.getScale();
                            startDistance = touchEndDistance;
                            scaleStarted = true;
                        }
                        if (Gdx.input.isTouched(activePointer)) {
                            // Scale becomes initialScale + 2 * startScale * (distance -
                            // startDistance) / startWidth. With startScale 0.8, startWidth 200 and
                            // the pointer moving from 100 to 150 units away: 0.8 + 1.6 * 50 / 200
                            // = 1.2. At no change the float division gives Infinity and the added
                            // term is 0.
                            selected.setScale(initialScale + (2 * startScale) / (startWidth / (touchEndDistance - startDistance)));
                            // Scale is limited to the range 0.3 to 1.2.
                            if (selected.getScale() > 1.2f) selected.setScale(1.2f);
                            else if (selected.getScale() < 0.3f) selected.setScale(0.3f);
                        }

                        // Shifts the piece by half of any change in its reported width and height,
                        // keeping its centre in place.
                        selected.setPosition(
                                selected.getX() - (selected.getWidth() - width) / 2,
                                selected.getY() - (selected.getHeight() - height) / 2);
                    }
                } else if (dragMode == 3) {
                    rotateButton.setColor(Color.WHITE);
                    if (hasHit) {
                        if (Gdx.input.isTouched(activePointer)) {
                            // Angle in degrees of the pointer around the piece's centre: a pointer
                            // directly below the centre gives 0 and one directly to the right
                            // gives about 90.
                            float pointerAngle = -(((float) Math.atan2(-(pointers[activePointer].x -
                                    (selected.getX() + selected.getOriginX())), -(pointers[activePointer].y -
                                    (selected.getY() + selected.getOriginY())))) * 180 / 3.141f);
                            if (!rotationStarted) {
                                // With rotation 30 and a pointer starting to the right (about 90),
                                // the offset is -60; moving the pointer below the centre then sets
                                // the rotation to -60.
                                rotationOffset = selected.getRotation() - pointerAngle;
                                rotationStarted = true;
                            }
                            selected.setRotation(rotationOffset + pointerAngle);
                        }
                    }
                    // Releasing the pointer re-arms the offset capture for the next rotate drag.
                    if (!Gdx.input.isTouched(activePointer)) rotationStarted = false;
                }
            }

            // The volume bar's value is copied to the piece only on frames where the bar reports a
            // change.
            if (volumeBar.hasChanged()) {
                selected.setVolume(volumeBar.getValue());
            }

            int i = 0;
            for (Group soundButton : soundButtons) {
                // A temporary actor matching the button's background image in world coordinates
                // serves as the hit area.
                Actor soundTouch = new Actor();
                soundTouch.setSize(soundButton.getChildren().get(0).getWidth(), soundButton.getChildren().get(0).getHeight());
                soundTouch.setPosition(soundButton.getX() + soundButton.getChildren().get(0).getX(), soundButton.getChildren().get(0).getY() + soundButton.getY());
                for (int pointer = 0; pointer < 10; pointer++) {
                    // Tapping a button sets that index as the piece's sound id and plays it once;
                    // the break stops further pointers on the same button from playing it again
                    // this frame.
                    if (gestures.isHit(soundTouch, pointer) && justPressed[pointer] == true) {
                        selected.setSoundId(i);
                        selected.play(game);
                        break;
                    }
                }
                // Restyles every button for the current sound id, the same way select does.
                if (i != selected.getSoundId()) {
                    if (soundButton.getChildren().get(1).getClass() == LabelActor.class)
                        ((LabelActor) soundButton.getChildren().get(1)).font.getData().setScale(0.5f);
                    soundButton.setColor(1, 1, 1, 0.1f);
                } else {
                    soundButton.setColor(Color.WHITE);
                    if (soundButton.getChildren().get(1).getClass() == LabelActor.class)
                        ((LabelActor) soundButton.getChildren().get(1)).font.getData().setScale(1.0f);
                }
                i++;
            }

            // Runs every frame while something is selected, so a tray piece is taken into the kit
            // as soon as its centre crosses the tray top.
            removeFromTray();

            for (int pointer = 0; pointer < 10; pointer++) {
                if (!selectedInTray) {
                    if (this.removeButton.isVisible()) {
                        if (gestures.isHit(removeButton, pointer) && justPressed[pointer] == true && !gestures.isHit(titleBar, pointer)) {
                            bringToFront(selected);
                            // bringToFront runs first, so the piece is last in both drawOrder and
                            // trayItems, keeping tray items at the end of the draw order.
                            trayItems.add(selected);
                            selected = null;
                            layoutTray();
                            break;
                        }
                    }
                }
            }

        } else {
            settingLabel.setVisible(true);
            selectImage.setVisible(false);
            selectRect.setVisible(false);
        }
        // Only the first just-pressed pointer this frame is handled, because the loop breaks after
        // it whether or not a button was hit.
        for (int i = 0; i < 10; i++) {

            if (justPressed[i] == true) {
                if (editGroup.isVisible() && selected != null && !selectedInTray) {
                    int lastMode = dragMode;
                    boolean overButton = false;
                    // overButton is set only for the three mode buttons, so tapping a reorder
                    // button never turns a mode off.
                    for (Actor button : editGroup.getChildren()) {
                        if (gestures.isTouched(button)) {
                            if (button != toTopButton && button != toBottomButton) {
                                overButton = true;
                                scaleStarted = false;
                            }
                        }
                    }

                    if (gestures.isTouched(toTopButton)) {
                        bringToFront(selected);
                        // Tray items are pushed back to the end afterwards, so they stay after
                        // every kit piece.
                        for (int t = 0; t < trayItems.size(); t++) bringToFront(trayItems.get(t));
                    }
                    if (gestures.isTouched(toBottomButton)) {
                        PieceActor piece = selected;
                        int index = 0;

                        // Shift the entries before the selected piece one place right and put it
                        // at index 0. If it is not found, index stays 0 and index 0 is overwritten.
                        for (int h = 0; h < drawOrder.size(); h++) {
                            if (drawOrder.get(h) == selected) {
                                piece = drawOrder.get(h);
                                index = h;
                            }
                        }
                        while (index > 0) {
                            drawOrder.set(index, drawOrder.get(index - 1));
                            index -= 1;
                        }
                        drawOrder.set(0, piece);
                    }
                    if (gestures.isTouched(translateButton)) {
                        dragMode = 1;
                    }
                    if (gestures.isTouched(sizeButton)) {
                        dragMode = 2;
                        // Baseline for the size formula, taken when the mode is chosen rather than
                        // when the drag starts.
                        startWidth = selected.getWidth();
                        startScale = selected.getScale();
                    }
                    if (gestures.isTouched(rotateButton)) {
                        dragMode = 3;
                    }
                    // tapping the active mode's button again turns the mode off
                    if (overButton) {
                        if (lastMode == dragMode) {
                            dragMode = 0;
                        }
                    }
                }
                break;
            }
        }
    }

    // plays the drum under a pointer when it lands or jumps more than 80 units
    public void updateTouches() {
        // Plays a piece at most once per touch, unless the pointer jumps far enough to count as a
        // new strike.
        Integer initialValue = 0;

        for (int i = 0; i < 10; i++) {
            // On the first call this builds ten entries of [touching flag, last x, last y]; later
            // calls find ten entries and skip it.
            if (touchHistory.size() < 10) {
                ArrayList<Integer> vals = new ArrayList<Integer>();
                vals.add(0, initialValue);
                vals.add(1, initialValue);
                vals.add(2, initialValue);
                touchHistory.add(i, vals);
            }
        }

        for (int i = 0; i < 10; i++) {
            if (!Gdx.input.isTouched(i)) {
                touchHistory.get(i).set(0, initialValue);
            }
        }

        for (int i = 0; i < 10; i++) {
            if (Gdx.input.isTouched(i)) {
                // Coordinates here are raw screen pixels, not world units. If the last x was 300
                // and the pointer is now at 390, then 390 - 80 = 310 > 300 and the piece under it
                // plays.
                if (touchHistory.get(i).get(0) == 0 || touchHistory.get(i).get(1) < Gdx.input.getX(i) - 80 || touchHistory.get(i).get(1) > Gdx.input.getX(i) + 80 || touchHistory.get(i).get(2) < Gdx.input.getY(i) - 80 || touchHistory.get(i).get(2) > Gdx.input.getY(i) + 80) {
                    // Touches on the title bar or the remove button, and suppressed pointers, play
                    // nothing.
                    boolean freeTouch = !gestures.isHit(titleBar, i);
                    if (gestures.isHit(removeButton, i)) freeTouch = false;
                    if (suppressed[i]) freeTouch = false;
                    if (freeTouch) {
                        // Whatever piece PieceFinder returns for this pointer over drawOrder is
                        // played; a null result plays nothing.
                        PieceActor hitDrum = PieceFinder.instance.touchPiece(
                                gestures, i, drawOrder, null, 0);
                        if (hitDrum != null) {
                            hitDrum.play(game);
                        }
                    }
                }
                // Flag 1 marks a touch in progress, so it does not play again until it jumps or
                // lifts.
                touchHistory.get(i).set(0, 1);
            }
            if (!Gdx.input.isTouched(i)) {
                touchHistory.get(i).set(0, initialValue);
            }
            // Stores this frame's position so the next jump test compares against it.
            touchHistory.get(i).set(1, Gdx.input.getX(i));
            touchHistory.get(i).set(2, Gdx.input.getY(i));
        }
    }

    /**
     * Per-pointer history for updateTouches, filled lazily with ten entries on its first call.
     */
    public ArrayList<ArrayList<Integer>> touchHistory = new ArrayList<>();


    /**
     * Called when the screen becomes current: it suppresses carried-over touches and reloads
     * positions and volumes from the file, keeping scale, rotation, draw order and tray membership
     * from memory.
     */
    @Override
    public void show() {
        if (game.pauseControl != null) game.pauseControl.setBannerVisible(false);
        // A finger still down from the previous screen triggers nothing here until it is lifted.
        for (int i = 0; i < this.suppressed.length; i++) suppressed[i] = true;
        dataFile = Gdx.files.local(dataPath);
        levelData = new JsonReader().parse(Gdx.files.local(dataPath));
        for (int i = 0; i < pieces.size(); i++) {
            pieces.get(i).setPosition(levelData.get(pieces.get(i).getName()).getFloat("x"), levelData.get(pieces.get(i).getName()).getFloat("y"));
            // Adds the same 120 offset as loadLayout, so stored coordinates land above the tray.
            pieces.get(i).setPosition(pieces.get(i).getX(), pieces.get(i).getY() + (camera.viewportHeight - 480));
            pieces.get(i).setVolume(levelData.get(pieces.get(i).getName()).getInt("volume"));

        }
        layoutTray();
        // Cleared so no tap from before the switch is handled on the first frame.
        for (int i = 0; i < 10; i++) justPressed[i] = false;
        if (selected != null) {
            // Keeps the volume bar in step with the volume just reloaded for the selected piece.
            volumeBar.setValue(selected.getVolume());
        }
    }


    @Override
    public void hide() {
        // Stops the stage from receiving input after the screen is left; the constructor is what
        // set it.
        Gdx.input.setInputProcessor(null);
    }


    @Override
    public void dispose() {
        // Only the sprite batch is released here; the exit and reset paths post this call to run
        // after the current frame.
        batch.dispose();
    }
}
