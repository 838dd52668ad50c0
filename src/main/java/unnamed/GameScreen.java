package unnamed;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;

/**
 * Extends ScreenAdapter and overrides only render, show, hide and dispose; all layout figures are
 * in an 800 by 480 world.
 */
public class GameScreen extends ScreenAdapter {
    public Image background;
    public Image menuButton;
    public Image recButton1;
    public Image recButton2;
    public Image stopButton;
    public Image playButton;
    public Image titleBar;

    public Image exitButton;
    public Image editDrumsButton;
    public Stage stage;
    public OrthographicCamera camera;

    public Group uiGroup;
    public LabelActor infoLabel;
    public VolumeBar drumsVolumeBar;
    public VolumeBar songsVolumeBar;

    public Music music;
    public MainGame game;
    public JsonValue settings;
    public SpriteBatch batch;
    public GestureTracker inputHelper;
    /**
     * One entry per pointer 0 to 9, each holding [touched flag, last x, last y] in screen
     * coordinates; updateTouches fills it on its first call.
     */
    public ArrayList<ArrayList<Integer>> touchStates = new ArrayList<ArrayList<Integer>>();
    public int counter = 0;
    public String gameDataPath;
    public FileHandle gameDataFile;
    public FileHandle[] soundFiles;

    public PieceActor bassDrum;
    public PieceActor bassDrum2;
    public PieceActor snare;
    public PieceActor rimshot;
    public PieceActor hiTom;
    public PieceActor midTom;
    public PieceActor lowTom;
    public PieceActor floorTom;
    public PieceActor openHiHat;
    public PieceActor closeHiHat;
    public PieceActor crash1;
    public PieceActor crash2;
    public PieceActor ride;
    public PieceActor splash;
    public PieceActor china;
    public PieceActor cowbell;
    public PieceActor tambourine;
    public PieceActor stick;

    /**
     * All eighteen pads in creation order; settings lookups use each pad's name as the JSON key.
     */
    public ArrayList<PieceActor> drumPads = new ArrayList<PieceActor>();
    /**
     * The same pads sorted by saved z-index, lowest first; drawScene paints them in this order,
     * and the list is handed to the pad finder and to recording playback.
     */
    public ArrayList<PieceActor> orderedPads = new ArrayList<PieceActor>();
    /**
     * When true, updateTouches fires no pad at all; this class only reads it.
     */
    public boolean suppressTrigger = false;
    public boolean active = false;
    /**
     * Per pointer: show sets it for every pointer so a finger still down from the previous screen
     * does not hit a pad; render clears it once that pointer is up and the tracker no longer
     * reports it held.
     */
    public boolean[] ignoreTouch = new boolean[10];
    public boolean unusedFlag = false;
    public boolean spareFlag = false;
    /**
     * Time in milliseconds of the last record icon swap, used by blinkRecButtons.
     */
    public long lastBlinkTime;
    /**
     * True only during the first frame a pointer is down and not ignored; the button and menu
     * handlers react to these flags, not to raw touches.
     */
    public boolean[] touchDown = new boolean[10];
    /**
     * Consecutive frames each pointer has been down, reset to 0 when it lifts.
     */
    public int[] touchFrames = new int[10];
    /**
     * Set by requestMusic and consumed, then nulled, by startPendingMusic on the next frame;
     * currentMusicPath keeps the last path loaded and is handed to the recorder.
     */
    public String pendingMusicPath = null;
    public String currentMusicPath = null;
    /**
     * Set by setRecordingPath; startPendingMusic starts playback of it if none is running, then
     * clears it.
     */
    public String pendingRecordingPath = null;
    /**
     * Loop flag from the last requestMusic call, applied when the pending music is loaded.
     */
    public boolean musicLoop = false;

    public Recorder recorder;
    public RecordingTimer recordingTimer;

    /**
     * Order matters here: settings must be parsed before createPads' names are used as keys,
     * default keys must exist before buildLayout reads the volumes and loadPadSettings reads
     * soundid, and titleBar must exist before buildLayout positions infoLabel against it.
     */
    public GameScreen(MainGame game) {
        this.game = game;
        camera = new OrthographicCamera();
        // World is 800 by 480 with y pointing up; every layout figure below uses these units.
        camera.setToOrtho(false, 800, 480);
        batch = new SpriteBatch();
        // FitViewport keeps the 800 by 480 aspect and letterboxes on other screen shapes.
        stage = new Stage(new FitViewport(camera.viewportWidth, camera.viewportHeight));
        Gdx.input.setInputProcessor(stage);
        // The Android back key is caught so it does not close the app; render only logs it.
        Gdx.input.setCatchBackKey(true);
        String basePath;
        // Android keeps the settings under assets/files/, desktop under files/; both are read from
        // local storage so they can be written back.
        if (Gdx.app.getType() == ApplicationType.Android) {
            basePath = "assets/files/";
            gameDataPath = basePath + "game_data.json";
        } else {
            basePath = "files/";
            gameDataPath = basePath + "game_data.json";
        }

        inputHelper = new GestureTracker(camera);
        // With no local game_data.json, game_data_backup.json from the same folder is copied in as
        // the starting settings.
        if (!Gdx.files.local(gameDataPath).exists()) {
            Gdx.files.local(basePath + "game_data_backup.json").copyTo(Gdx.files.local(basePath + "game_data.json"));
        }
        gameDataFile = Gdx.files.local(gameDataPath);
        settings = new JsonReader().parse(Gdx.files.local(gameDataPath));
        createPads();
        // A missing volume key is added as the string "100", which getInt and getFloat later
        // parse, and the file is written and re-read at once; songsVolume below follows the same
        // steps.
        if (!settings.has("masterVolume")) {
            settings.addChild("masterVolume", new JsonValue("100"));
            gameDataFile.writeString(settings.toString(), false);
            gameDataFile = Gdx.files.local(gameDataPath);
            settings = new JsonReader().parse(Gdx.files.local(gameDataPath));
        }
        if (!settings.has("songsVolume")) {
            settings.addChild("songsVolume", new JsonValue("100"));
            gameDataFile.writeString(settings.toString(), false);
            gameDataFile = Gdx.files.local(gameDataPath);
            settings = new JsonReader().parse(Gdx.files.local(gameDataPath));
        }
        // Each pad's object must already exist under its name; only a missing soundid gets a
        // default, "0", which loadPadSettings later parses with Integer.parseInt.
        for (int i = 0; i < drumPads.size(); i++) {
            if (!settings.get(drumPads.get(i).getName()).has("soundid")) {
                settings.get(drumPads.get(i).getName()).addChild("soundid", new JsonValue("0"));
                gameDataFile.writeString(settings.toString(), false);
                gameDataFile = Gdx.files.local(gameDataPath);
                settings = new JsonReader().parse(Gdx.files.local(gameDataPath));
            }
        }
        recorder = new Recorder();
        recordingTimer = new RecordingTimer(game);
        background = new Image(MainGame.getAssets().get("wallpaper.png", Texture.class));
        background.setSize(camera.viewportWidth, camera.viewportHeight);
        titleBar = new Image(MainGame.getAssets().get("titlebar.png", Texture.class));
        titleBar.setSize(camera.viewportWidth, 55);
        titleBar.setPosition(0, camera.viewportHeight - titleBar.getHeight());
        titleBar.setColor(1, 1, 1, 0.9f);
        menuButton = new Image(MainGame.getAssets().get("ic_menu.png", Texture.class));
        menuButton.setSize(45, 45);
        // Header icons are 45 by 45 and centred in the 55-high bar at y 425, giving y 430; x runs
        // menu 10, record 65, play or stop 120.
        menuButton.setPosition(10, titleBar.getY() + (titleBar.getHeight() / 2 - menuButton.getHeight() / 2));
        recButton1 = new Image(MainGame.getAssets().get("ic_rec1.png", Texture.class));
        recButton1.setSize(45, 45);
        recButton1.setPosition(menuButton.getX() + recButton1.getWidth() + 10, titleBar.getY() + (titleBar.getHeight() / 2 - recButton1.getHeight() / 2));
        recButton2 = new Image(MainGame.getAssets().get("ic_rec2.png", Texture.class));
        recButton2.setSize(45, 45);
        // recButton2 shares recButton1's spot; blinkRecButtons swaps which one is visible while
        // recording.
        recButton2.setPosition(menuButton.getX() + recButton1.getWidth() + 10, titleBar.getY() + (titleBar.getHeight() / 2 - recButton1.getHeight() / 2));
        recButton2.setVisible(false);
        playButton = new Image(MainGame.getAssets().get("ic_play.png", Texture.class));
        playButton.setSize(45, 45);
        playButton.setPosition(recButton1.getX() + playButton.getWidth() + 10, titleBar.getY() + titleBar.getHeight() / 2 - playButton.getHeight() / 2);
        playButton.setVisible(true);
        stopButton = new Image(MainGame.getAssets().get("ic_stop.png", Texture.class));
        stopButton.setSize(45, 45);
        // stopButton shares playButton's spot and starts hidden; the two are swapped on play and
        // stop.
        stopButton.setPosition(recButton1.getX() + playButton.getWidth() + 10, titleBar.getY() + titleBar.getHeight() / 2 - playButton.getHeight() / 2);
        stopButton.setVisible(false);
        buildLayout();
        soundFiles = Gdx.files.internal("sounds/").list();
        loadPadSettings();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        // color buffer bit
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        camera.update();
        batch.setProjectionMatrix(camera.combined);
        // The tracker is updated before any of the hit tests below use it.
        inputHelper.update();
        // Back is only logged; because the key is caught, nothing else happens on it.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK)) {
            Gdx.app.log("KeyPtess", "Back");
        }
        // Runs before touchDown is recomputed below, so it acts on the flags set in the previous
        // frame.
        handleMenuTouches();
        // A pointer counts as a new press only on its first down frame: touchFrames goes 1, 2, 3
        // while held, so touchDown is true once per touch, and never for a pointer still marked in
        // ignoreTouch.
        for (int i = 0; i < 10; i++) {
            if (Gdx.input.isTouched(i)) {
                touchFrames[i]++;
            } else {
                touchFrames[i] = 0;
                if (!inputHelper.isHeld(i)) {
                    ignoreTouch[i] = false;
                }
            }
            touchDown[i] = false;
            if (touchFrames[i] == 1 && !ignoreTouch[i]) {
                touchDown[i] = true;
                TouchLogger.logTouch(i);
            }
        }
        // Header buttons and pad triggers both see this frame's touchDown flags; updateTouches
        // drops any pointer that hits the title bar, so header taps do not also strike pads.
        handleButtonPresses();
        updateTouches();
        // Pending music and recording requests are started here, on the render thread.
        startPendingMusic();
        blinkRecButtons();
        // While recording playback runs, a tick is queued with the current time and, when music
        // plays, its position in seconds; postRunnable runs it on the render thread before the
        // next frame.
        if (recordingTimer.isActive()) {
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if (music != null && music.isPlaying()) {
                        recordingTimer.tick(System.currentTimeMillis(), music.getPosition());
                    } else {
                        recordingTimer.tick(System.currentTimeMillis());
                    }
                }
            });
        }
        // Each frame with music playing registers the listener again; on completion it stops the
        // transport, which disposes the music and resets the buttons.
        if (music != null && music.isPlaying()) {
            music.setOnCompletionListener(new Music.OnCompletionListener() {
                @Override
                public void onCompletion(Music music) {
                    setTransport("stop");
                }
            });
        }
        // Drawing comes last, so it shows the visibility changes made above in the same frame.
        drawScene();
    }

    /**
     * Checks each fresh press against the header buttons in the order play, record, stop; only the
     * first visible one hit acts for that pointer. The play icon switches to MenuScreen, and
     * changeScreen stops audio first.
     */
    public void handleButtonPresses() {
        for (int i = 0; i < 10; i++) {
            if (touchDown[i]) {
                if (playButton.isVisible() && inputHelper.isHit(playButton, i)) {
                    changeScreen(new MenuScreen(game));
                    game.onScreenChanged();
                    game.onUserAction();
                } else if (recButton1.isVisible() && inputHelper.isHit(recButton1, i)) {
                    // Recording starts only when neither a recording nor recording playback is
                    // active. With music playing, the song is rewound to 0.1 s and the recorder
                    // gets the song path and that position; otherwise it gets no path and 0.
                    if (!recorder.isRecording() && !recordingTimer.isActive()) {
                        if (music != null && music.isPlaying()) {
                            music.setPosition(0.1f);
                            recorder.start(currentMusicPath, music.getPosition());
                        } else {
                            recorder.start(null, 0.0f);
                        }
                        // The stop icon replaces play so the recording can be ended and saved
                        // through setTransport.
                        stopButton.setVisible(true);
                        playButton.setVisible(false);
                        game.showMessage("Start Recording.");
                    }
                } else if (stopButton.isVisible() && inputHelper.isHit(stopButton, i)) {
                    setTransport("stop");
                    game.onUserAction();
                }
            }
        }
    }

    /**
     * Opens and closes the preferences panel and applies its controls. A press on the menu icon
     * toggles the panel, and a press anywhere outside the "bg" main panel closes it. The Done
     * label has no handler of its own; it lies in the title strip, outside that panel. Each close
     * writes settings to disk.
     */
    public void handleMenuTouches() {
        for (int i = 0; i < 10; i++) {
            if (touchDown[i]) {
                if (!inputHelper.isHit(menuButton, i)) {
                    // findActor returns the first child named "bg", which is the 600 by 220
                    // mainPanel.
                    if (uiGroup.isVisible() && !inputHelper.isHit(uiGroup.findActor("bg"), i)) {
                        uiGroup.setVisible(false);
                        saveSettings();
                    }
                } else if (uiGroup.isVisible()) {
                    uiGroup.setVisible(false);
                    saveSettings();
                } else {
                    uiGroup.setVisible(true);
                }
            }
        }

        // The panel controls act only while it is visible. Volume changes go into settings as
        // strings at once, but reach the file only when the panel closes or the screen leaves.
        if (uiGroup.isVisible()) {
            if (drumsVolumeBar.hasChanged()) {
                settings.get("masterVolume").set(String.valueOf(drumsVolumeBar.getValue()));
                // Master volume rescales every pad; see applyMasterVolume.
                applyMasterVolume(drumsVolumeBar.getValue());
            }
            if (songsVolumeBar.hasChanged()) {
                settings.get("songsVolume").set(String.valueOf(songsVolumeBar.getValue()));
                if (music != null) {
                    // The bar value is divided by 100 for Music, so 40 gives 0.4.
                    music.setVolume(songsVolumeBar.getValue() / 100f);
                }
            }
            for (int i = 0; i < 10; i++) {
                if (touchDown[i]) {
                    // Edit drums closes the panel and saves it, then stops audio and switches to
                    // DrumEditScreen.
                    if (inputHelper.isHit(editDrumsButton, i)) {
                        uiGroup.setVisible(false);
                        saveSettings();
                        changeScreen(new DrumEditScreen(game));
                        game.onScreenChanged();
                        game.onUserAction();
                    }
                    // Exit saves settings before asking the app to quit.
                    if (inputHelper.isHit(exitButton, i)) {
                        saveSettings();
                        Gdx.app.exit();
                    }
                }
            }
        }
    }

    /**
     * Each pad's volume is its saved per-pad volume scaled by the master percentage and rounded:
     * pad 75 at master 33 gives 2475 / 100 = 24.75, so 25. The multiply is done in int before
     * dividing by 100.0f.
     */
    public void applyMasterVolume(int volume) {
        for (int i = 0; i < drumPads.size(); i++) {
            drumPads.get(i).setVolume(Math.round(settings.get(drumPads.get(i).getName()).getInt("volume") * volume / 100.0f));
        }
    }

    /**
     * Writes the whole settings tree over the file, then re-parses it so settings matches what is
     * on disk; any child JsonValue fetched before this call belongs to the old tree and must be
     * looked up again.
     */
    public void saveSettings() {
        gameDataFile.writeString(settings.toString(), false);
        gameDataFile = Gdx.files.local(gameDataPath);
        settings = new JsonReader().parse(Gdx.files.local(gameDataPath));
    }

    /**
     * Stops music, recording and recording playback before the switch so none of it keeps running
     * under the next screen.
     */
    public void changeScreen(Screen screen) {
        setTransport("stop");
        game.setScreen(screen);
    }

    /**
     * Creates the eighteen pads from their textures, naming each after its settings key and giving
     * ids "1" to "18".
     */
    public void createPads() {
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
        // Cleared first, so a second call leaves one list of the new pads rather than duplicates.
        drumPads.clear();
        drumPads.add(bassDrum);
        drumPads.add(bassDrum2);
        drumPads.add(snare);
        drumPads.add(rimshot);
        drumPads.add(hiTom);
        drumPads.add(midTom);
        drumPads.add(lowTom);
        drumPads.add(floorTom);
        drumPads.add(openHiHat);
        drumPads.add(closeHiHat);
        drumPads.add(crash1);
        drumPads.add(crash2);
        drumPads.add(splash);
        drumPads.add(ride);
        drumPads.add(china);
        drumPads.add(cowbell);
        drumPads.add(tambourine);
        drumPads.add(stick);
    }

    /**
     * Paints with this screen's own batch, not the stage, back to front: wallpaper, visible pads
     * in z order, title bar and header icons, info label, then the panel when open. The projection
     * comes from the camera updated in render.
     */
    public void drawScene() {
        batch.begin();
        background.draw(batch, 1.0f);
        // Lower z-index pads come first and so appear behind later ones.
        for (int i = 0; i < orderedPads.size(); i++) {
            if (orderedPads.get(i).isVisible()) {
                orderedPads.get(i).draw(batch, 1.0f);
            }
        }
        titleBar.draw(batch, 1.0f);
        menuButton.draw(batch, 1.0f);
        if (playButton.isVisible()) {
            playButton.draw(batch, 1.0f);
        }
        if (recButton1.isVisible()) {
            recButton1.draw(batch, 1.0f);
        }
        if (recButton2.isVisible()) {
            recButton2.draw(batch, 1.0f);
        }
        if (stopButton.isVisible()) {
            stopButton.draw(batch, 1.0f);
        }
        infoLabel.draw(batch, 1.0f);
        if (uiGroup.isVisible()) {
            uiGroup.draw(batch, 1.0f);
        }
        batch.end();
    }

    public void startPendingMusic() {
        // The field is copied into a final local so the runnable loads that path even if
        // requestMusic changes it meanwhile; the field is nulled before queuing, so the load runs
        // once.
        final String path = pendingMusicPath;
        if (path != null) {
            currentMusicPath = path;
            pendingMusicPath = null;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    FileHandle musicFile = Gdx.files.absolute(path);
                    if (path.contains("file:///android_asset/")) {
                        musicFile = Gdx.files.internal(path.replace("file:///android_asset/", ""));
                    }
                    if (musicFile.exists()) {
                        // Volume comes from settings and looping from the last requestMusic; then
                        // it plays and the stop icon is shown.
                        music = Gdx.audio.newMusic(musicFile);
                        music.setVolume(settings.getFloat("songsVolume") / 100f);
                        music.setLooping(isMusicLooping(GameScreen.this));
                        setTransport("play");
                        playButton.setVisible(false);
                        stopButton.setVisible(true);
                    } else {
                        game.showToast("Cannot play musik, music not found!!");
                    }
                }
            });
        }
        // A requested recording starts playing over orderedPads only when none is running; after
        // this frame the request is gone either way.
        if (pendingRecordingPath != null) {
            if (!recordingTimer.isActive()) {
                recordingTimer.start(orderedPads, pendingRecordingPath);
                playButton.setVisible(false);
                stopButton.setVisible(true);
                game.showMessage("Play saved recorder");
            }
            pendingRecordingPath = null;
        }
    }

    /**
     * Loads a song, seeks to position in seconds and plays it at the saved songs volume. Unlike
     * startPendingMusic it runs at once on the caller's thread and leaves the header buttons
     * alone; a missing file stops the transport.
     */
    public void playMusic(String path, float position) {
        if (path != null) {
            FileHandle musicFile = Gdx.files.absolute(path);
            if (path.contains("file:///android_asset/")) {
                musicFile = Gdx.files.internal(path.replace("file:///android_asset/", ""));
            }
            if (musicFile.exists()) {
                music = Gdx.audio.newMusic(musicFile);
                music.setVolume(settings.getFloat("songsVolume") / 100f);
                music.setPosition(position);
                music.play();
            } else {
                game.showMessage("Cannot play musik, music not found!!");
                setTransport("stop");
            }
        }
    }

    /**
     * Applies each pad's saved scale, position, rotation, volume and sound id, then rebuilds
     * orderedPads from the saved z-index.
     */
    public void loadPadSettings() {
        int volume = settings.getInt("masterVolume");
        for (int i = 0; i < drumPads.size(); i++) {
            drumPads.get(i).setScale(settings.get(drumPads.get(i).getName()).getFloat("size"));
            drumPads.get(i).setPosition(settings.get(drumPads.get(i).getName()).getFloat("x"), settings.get(drumPads.get(i).getName()).getFloat("y"));
            drumPads.get(i).setRotation(settings.get(drumPads.get(i).getName()).getFloat("rotate"));
            // Same rounding as applyMasterVolume: pad 80 at master 50 gives 40.
            drumPads.get(i).setVolume(Math.round(settings.get(drumPads.get(i).getName()).getInt("volume") * volume / 100.0f));
            drumPads.get(i).setSoundId(Integer.parseInt(settings.get(drumPads.get(i).getName()).getString("soundid")));
            // Pads are drawn at 90 percent opacity.
            drumPads.get(i).setColor(1, 1, 1, 0.9f);
        }
        orderedPads.clear();
        // build the draw order from each pad's z-index
        int index = 0;
        // Each pass scans all pads and takes any whose z-index equals the next wanted value, so
        // the loop ends only once z-index values 0 up to the pad count minus one have each been
        // found. With pads A at z 1 and B at z 0, pass one skips A and takes B (index 1); pass two
        // takes A (index 2) and stops, giving B then A.
        do {
            for (int i = 0; i < drumPads.size(); i++) {
                if (settings.get(drumPads.get(i).getName()).getInt("z-index") == index) {
                    // Visibility is set only for pads placed in the order; drawScene skips hidden
                    // ones.
                    drumPads.get(i).setVisible(settings.get(drumPads.get(i).getName()).getBoolean("visible"));
                    orderedPads.add(drumPads.get(i));
                    index++;
                }
            }
        } while (index < drumPads.size());
    }

    /**
     * Builds the hidden preferences panel. Actors are added to uiGroup back to front, so panelBack
     * sits behind the main panel and its title strip.
     */
    public final void buildLayout() {
        Image mainPanel = new Image(MainGame.getAssets().get("bg_transparent.png", Texture.class));
        mainPanel.setName("bg");
        mainPanel.setColor(1, 1, 1, 0.95f);
        mainPanel.setSize(600, 220);
        // The 600 by 220 panel centred in 800 by 480 lands at x 100, y 130.
        mainPanel.setPosition(camera.viewportWidth / 2 - mainPanel.getWidth() / 2, camera.viewportHeight / 2 - mainPanel.getHeight() / 2);
        Image titleStrip = new Image(MainGame.getAssets().get("bg_transparent.png", Texture.class));
        titleStrip.setName("title");
        titleStrip.setColor(Tint.TITLE_BACKGROUND);
        titleStrip.setSize(mainPanel.getWidth(), 40);
        // The 40-high title strip spans y 350 to 390, directly on top of the panel.
        titleStrip.setPosition(mainPanel.getX(), mainPanel.getY() + mainPanel.getHeight());
        Image panelBack = new Image(MainGame.getAssets().get("panel.png", Texture.class));
        panelBack.setName("bgBack");
        panelBack.setColor(1, 1, 1, 0.95f);
        panelBack.setSize(600, 240);
        // The title strip sits on top of the 220-high panel. panelBack is 240 high and is shifted so
        // its top meets the strip's top, 40 above the panel.
        panelBack.setPosition(titleStrip.getX(), titleStrip.getY() - panelBack.getHeight() + 40);
        LabelActor titleLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        titleLabel.setText("Preferences");
        titleLabel.font.getData().setScale(0.7f);
        titleLabel.setName("title");
        titleLabel.setPosition(titleStrip.getX() + titleStrip.getWidth() / 2 - titleLabel.getWidth() / 2, titleStrip.getY() + titleStrip.getHeight() / 2 + titleLabel.getHeight() / 2 - 15);
        LabelActor doneLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        doneLabel.setText("Done");
        doneLabel.font.getData().setScale(0.7f);
        doneLabel.font.setColor(Tint.BUTTON_TEXT);
        doneLabel.setName("btn_done");
        doneLabel.setPosition(titleStrip.getX() + 40, titleStrip.getY() + titleStrip.getHeight() / 2 + doneLabel.getHeight() / 2 - 15);
        Image drumsVolumeIcon = new Image(MainGame.getAssets().get("img_drumsVolume.png", Texture.class));
        drumsVolumeIcon.setSize(32, 32);
        // Drums icon goes to x 130, y 130 + (220 - 52) = 298; the songs icon sits 59 lower, at y
        // 239.
        drumsVolumeIcon.setPosition(mainPanel.getX() + 30, mainPanel.getY() + (mainPanel.getHeight() - (drumsVolumeIcon.getHeight() + 20)));
        LabelActor drumsVolumeLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        drumsVolumeLabel.setText("Drums Volume");
        drumsVolumeLabel.font.getData().setScale(0.7f);
        drumsVolumeLabel.setName("txt_drums_volume");
        drumsVolumeLabel.setPosition(drumsVolumeIcon.getX() + drumsVolumeIcon.getWidth() + 10, drumsVolumeIcon.getY() + drumsVolumeIcon.getHeight() / 2 + drumsVolumeLabel.getHeight() / 2);
        Image songsVolumeIcon = new Image(MainGame.getAssets().get("img_songsVolume.png", Texture.class));
        songsVolumeIcon.setSize(32, 32);
        songsVolumeIcon.setPosition(drumsVolumeIcon.getX(), drumsVolumeIcon.getY() - (songsVolumeIcon.getHeight() + 27));
        LabelActor songsVolumeLabel = new LabelActor(Gdx.files.internal("fonts/tahoma.fnt"));
        songsVolumeLabel.setText("Songs Volume");
        songsVolumeLabel.font.getData().setScale(0.7f);
        songsVolumeLabel.setName("txt_songs_volume");
        songsVolumeLabel.setPosition(songsVolumeIcon.getX() + songsVolumeIcon.getWidth() + 10, songsVolumeIcon.getY() + songsVolumeIcon.getHeight() / 2 + songsVolumeLabel.getHeight() / 2);
        drumsVolumeBar = new VolumeBar(new Image(MainGame.getAssets().get("img_trackbar_bg.png", Texture.class)), new Image(MainGame.getAssets().get("img_scrollbar.png", Texture.class)), inputHelper);
        drumsVolumeBar.setTrackSize(300, 10);
        // Both bars have a 300 by 10 track, end 30 in from the panel's right edge and are aligned
        // vertically to their label.
        drumsVolumeBar.setPosition(mainPanel.getX() + (mainPanel.getWidth() - drumsVolumeBar.getWidth() - 30), drumsVolumeLabel.getY() - drumsVolumeLabel.getHeight() / 2 - drumsVolumeBar.getHeight() / 2);
        // The bars start at the saved volumes, so the constructor must have added any missing
        // volume keys.
        drumsVolumeBar.setValue(settings.getInt("masterVolume"));
        drumsVolumeBar.setName("tb_drums_volume");
        songsVolumeBar = new VolumeBar(new Image(MainGame.getAssets().get("img_trackbar_bg.png", Texture.class)), new Image(MainGame.getAssets().get("img_scrollbar.png", Texture.class)), inputHelper);
        songsVolumeBar.setTrackSize(300, 10);
        songsVolumeBar.setPosition(mainPanel.getX() + (mainPanel.getWidth() - songsVolumeBar.getWidth() - 30), songsVolumeLabel.getY() - songsVolumeLabel.getHeight() / 2 - songsVolumeBar.getHeight() / 2);
        songsVolumeBar.setValue(settings.getInt("songsVolume"));
        songsVolumeBar.setName("tb_songs_volume");
        editDrumsButton = new Image(MainGame.getAssets().get("btn_edit_drums.png", Texture.class));
        editDrumsButton.setName("btn_edit_drums");
        // Height is fixed at 42 and the width is divided by the same factor, keeping the texture's
        // aspect: a 200 by 84 texture becomes 100 by 42.
        editDrumsButton.setSize(editDrumsButton.getWidth() / (editDrumsButton.getHeight() / 42), 42);
        editDrumsButton.setPosition(mainPanel.getX() + mainPanel.getWidth() - (editDrumsButton.getWidth() + 30), songsVolumeBar.getY() - (editDrumsButton.getHeight() + 40));
        exitButton = new Image(MainGame.getAssets().get("btn_exit.png", Texture.class));
        exitButton.setName("btn_exit");
        exitButton.setSize(exitButton.getWidth() / (exitButton.getHeight() / 42), 42);
        // Exit sits at the panel's left and Edit drums at its right, both 40 below the songs bar;
        // exit's row uses editDrumsButton's height, also 42.
        exitButton.setPosition(mainPanel.getX() + 30, songsVolumeBar.getY() - (editDrumsButton.getHeight() + 40));
        int volume = settings.getInt("masterVolume");
        Image blackBg = new Image(MainGame.getAssets().get("bg_black.png", Texture.class));
        blackBg.setName("bg");
        blackBg.setSize(500, 200);
        blackBg.setPosition(camera.viewportWidth / 2 - titleStrip.getWidth() / 2, camera.viewportHeight / 2 - titleStrip.getHeight() / 2);
        Image scrollerBg = new Image(MainGame.getAssets().get("img_trackbar_bg.png", Texture.class));
        scrollerBg.setSize(titleStrip.getWidth() / 1.5f, titleStrip.getHeight() / 1.5f);
        scrollerBg.setPosition(titleStrip.getX() + titleStrip.getWidth() / 2 - titleStrip.getWidth() / 2, scrollerBg.getY() - 80);
        scrollerBg.setName("scoller_bg");
        Image scroller = new Image(MainGame.getAssets().get("img_scrollbar.png", Texture.class));
        scroller.setName("scoller");
        scroller.setSize(titleStrip.getWidth() / 1.5f, titleStrip.getHeight() / 1.5f);
        scroller.setPosition(titleStrip.getX() + (volume / 100f * titleStrip.getWidth() - titleStrip.getWidth() / 2), titleStrip.getY() + titleStrip.getHeight() / 2 - titleStrip.getHeight() / 2);
        Image btnYes = new Image(MainGame.getAssets().get("btn_yes.png", Texture.class));
        btnYes.setName("btn_yes");
        btnYes.setSize(48, 48);
        btnYes.setPosition(titleStrip.getX() + titleStrip.getWidth() - (btnYes.getWidth() + 5), titleStrip.getY() + titleStrip.getHeight() - (btnYes.getHeight() + 5));
        Image btnNo = new Image(MainGame.getAssets().get("btn_no.png", Texture.class));
        btnNo.setName("btn_no");
        btnNo.setSize(48, 48);
        btnNo.setPosition(titleStrip.getX() + 5, btnYes.getY());
        // infoLabel starts empty and sits in the title bar 20 from the right edge; drawScene draws
        // it on its own, outside the panel.
        infoLabel = new LabelActor(Gdx.files.internal("fonts/arial_black.fnt"));
        infoLabel.setText("");
        infoLabel.font.getData().setScale(0.8f, 0.8f);
        infoLabel.setPosition(camera.viewportWidth - infoLabel.getWidth() - 20, titleBar.getY() + infoLabel.getHeight() + (titleBar.getHeight() / 2 - infoLabel.getHeight() / 2));
        // Children are drawn in the order added. titleStrip is added before titleLabel, which
        // shares the name "title", so findActor("title") in updateTouches resolves to the strip.
        uiGroup = new Group();
        uiGroup.addActor(panelBack);
        uiGroup.addActor(mainPanel);
        uiGroup.addActor(songsVolumeIcon);
        uiGroup.addActor(titleStrip);
        uiGroup.addActor(drumsVolumeIcon);
        uiGroup.addActor(doneLabel);
        uiGroup.addActor(drumsVolumeLabel);
        uiGroup.addActor(titleLabel);
        uiGroup.addActor(songsVolumeLabel);
        uiGroup.addActor(drumsVolumeBar);
        uiGroup.addActor(songsVolumeBar);
        uiGroup.addActor(editDrumsButton);
        uiGroup.addActor(exitButton);
        // Hidden until the menu icon is pressed.
        uiGroup.setVisible(false);
    }

    /**
     * Only records the request; startPendingMusic loads and starts it on the next render.
     */
    public void requestMusic(String path, boolean loop) {
        pendingMusicPath = path;
        musicLoop = loop;
    }

    /**
     * Re-reads the settings file each time the screen is shown, so values written while it was
     * hidden take effect, but only pad positions and volumes are refreshed; scale, rotation,
     * sound, order and visibility keep what loadPadSettings set. All pointers start ignored and no
     * press is pending, so a finger still down from the previous screen plays nothing.
     */
    @Override
    public void show() {
        for (int i = 0; i < 10; i++) {
            ignoreTouch[i] = true;
        }
        gameDataFile = Gdx.files.local(gameDataPath);
        settings = new JsonReader().parse(Gdx.files.local(gameDataPath));
        int volume = settings.getInt("masterVolume");
        for (int i = 0; i < drumPads.size(); i++) {
            drumPads.get(i).setPosition(settings.get(drumPads.get(i).getName()).getFloat("x"), settings.get(drumPads.get(i).getName()).getFloat("y"));
            drumPads.get(i).setVolume(Math.round(settings.get(drumPads.get(i).getName()).getInt("volume") * volume / 100.0f));
        }
        for (int i = 0; i < 10; i++) {
            touchDown[i] = false;
        }
    }

    /**
     * Clears the input processor, detaching the stage set in the constructor.
     */
    @Override
    public void hide() {
        Gdx.input.setInputProcessor(null);
    }

    /**
     * Frees the batch and any loaded music; nulling each makes a second call do nothing.
     */
    @Override
    public void dispose() {
        if (batch != null) {
            batch.dispose();
            batch = null;
        }
        if (music != null) {
            music.dispose();
            music = null;
        }
    }

    /**
     * "play" starts music that is already loaded and shows stop; with no music it does nothing.
     * "stop" stops and frees the music, stops and saves a running recording, ends recording
     * playback and shows play again.
     */
    public void setTransport(String action) {
        if (action == "play" && music != null) {
            music.play();
            stopButton.setVisible(true);
            playButton.setVisible(false);
        } else if (action == "stop") {
            if (music != null) {
                music.stop();
            }
            if (music != null) {
                music.dispose();
                music = null;
            }
            // A recording is saved whenever stop arrives while it runs, whether from the stop
            // icon, changeScreen or song completion.
            if (recorder.isRecording()) {
                recorder.stop();
                recorder.save();
                game.showToast("Recorder saved!");
            }
            if (recordingTimer.isActive()) {
                recordingTimer.stop();
            }
            stopButton.setVisible(false);
            playButton.setVisible(true);
        }
    }

    /**
     * Decides per pointer whether to strike a pad. A pointer fires when it is newly down, or when
     * it has moved more than 80 screen pixels along x or y since the previous frame, so a fast
     * slide can strike again. With stored x 100 and current x 190, 100 < 190 - 80 = 110, so it
     * fires.
     */
    public void updateTouches() {
        for (int i = 0; i < 10; i++) {
            // On the first call this adds ten [0, 0, 0] entries; after that the list already holds
            // ten and nothing is added.
            if (touchStates.size() < 10) {
                ArrayList<Integer> touchData = new ArrayList<Integer>();
                touchData.add(0, 0); // is touched
                touchData.add(1, 0); // x position
                touchData.add(2, 0); // y position
                touchStates.add(i, touchData);
            }
        }
        // Lifted pointers are marked untouched first, so their next press counts as new.
        for (int i = 0; i < 10; i++) {
            if (!Gdx.input.isTouched(i)) {
                touchStates.get(i).set(0, 0);
            }
        }
        for (int i = 0; i < 10; i++) {
            if (Gdx.input.isTouched(i)) {
                if (touchStates.get(i).get(0) == 0
                        || touchStates.get(i).get(1) < Gdx.input.getX(i) - 80
                        || touchStates.get(i).get(1) > Gdx.input.getX(i) + 80
                        || touchStates.get(i).get(2) < Gdx.input.getY(i) - 80
                        || touchStates.get(i).get(2) > Gdx.input.getY(i) + 80) {
                    boolean trigger = true;
                    // No pad fires through the open panel's main area or title strip, nor from a
                    // press on the title bar.
                    if (uiGroup.isVisible() && (inputHelper.isTouched(uiGroup.findActor("bg")) || inputHelper.isTouched(uiGroup.findActor("title")))) {
                        trigger = false;
                    }
                    if (suppressTrigger) {
                        trigger = false;
                    }
                    if (ignoreTouch[i]) {
                        trigger = false;
                    }
                    if (inputHelper.isHit(titleBar, i)) {
                        trigger = false;
                    }
                    if (trigger) {
                        // With music playing, its position goes to the pad finder along with the
                        // recorder; otherwise 0 is passed.
                        if (music != null && music.isPlaying()) {
                            PieceActor pad = PieceFinder.instance.touchPiece(inputHelper, i, orderedPads, recorder, music.getPosition());
                            if (pad != null) {
                                pad.play(game);
                            }
                        } else {
                            PieceActor pad = PieceFinder.instance.touchPiece(inputHelper, i, orderedPads, recorder, 0.0f);
                            if (pad != null) {
                                pad.play(game);
                            }
                        }
                    }
                }
                // The pointer is marked touched whether or not a pad fired, so holding still does
                // not retrigger.
                touchStates.get(i).set(0, 1);
            }
            if (!Gdx.input.isTouched(i)) {
                touchStates.get(i).set(0, 0);
            }
            // Position is stored every frame, so the 80 pixel test compares consecutive frames,
            // not the point where the press began.
            touchStates.get(i).set(1, Gdx.input.getX(i));
            touchStates.get(i).set(2, Gdx.input.getY(i));
        }
    }

    /**
     * While recording, the two record icons swap once more than 1000 ms have passed since the last
     * swap; otherwise icon 1 is shown.
     */
    public void blinkRecButtons() {
        if (recorder.isRecording()) {
            if (System.currentTimeMillis() - lastBlinkTime > 1000L) {
                if (recButton1.isVisible()) {
                    recButton1.setVisible(false);
                    recButton2.setVisible(true);
                } else {
                    recButton1.setVisible(true);
                    recButton2.setVisible(false);
                }
                lastBlinkTime = System.currentTimeMillis();
            }
        } else {
            recButton1.setVisible(true);
            recButton2.setVisible(false);
        }
    }

    /**
     * Static accessor for musicLoop, used by the loader runnable in startPendingMusic.
     */
    public static boolean isMusicLooping(GameScreen screen) {
        return screen.musicLoop;
    }

    /**
     * Public entry for stopping music, recording and recording playback.
     */
    public void stopPlayback() {
        setTransport("stop");
    }

    /**
     * Queues a saved recording for playback; startPendingMusic starts it on the next frame if none
     * is running.
     */
    public void setRecordingPath(String path) {
        pendingRecordingPath = path;
    }
}
