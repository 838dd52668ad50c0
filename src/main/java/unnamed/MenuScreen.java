/*
 * Builds and runs a full-screen scene2d menu with a left column of section buttons and a scrolling
 * list for one of four sections: built-in and MIDI songs, recorded files, songs found by a storage
 * search, and store links. switchSection records the section and either calls rebuildPanel at once
 * or fades the current root out first, with input off until the new panel exists. rebuildPanel
 * fills a new root from songData or the recorder directory and shares the drawable, fonts and
 * parallel button lists with click listeners, which find their row by the clicked button's index.
 * For MUSIC, render appends rows from game.results once the submitted task is done, and choosing
 * an item disposes this screen and hands a new GameScreen to the game.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.async.AsyncExecutor;
import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;
import com.badlogic.gdx.utils.viewport.FitViewport;

import java.util.ArrayList;
import java.util.HashMap;

public class MenuScreen extends ScreenAdapter {
	
	/**
	 * Which list the panel shows; switchSection compares by identity, so choosing the section
	 * already shown is ignored.
	 */
	public enum Section { SONG, RECORDER, MUSIC, ADS }
	
	public GestureTracker gestures;
	public OrthographicCamera camera;
	public Stage uiStage;
	
	public MainGame game;
	public Texture texture;
	public TextureRegion region;
	public TextureRegionDrawable drawable;
	public TextureRegionDrawable pressedDrawable;
	public BitmapFont titleFont;
	public BitmapFont artistFont;
	public Table musicGroup;
	
	/**
	 * Four worker threads; only the MUSIC branch submits to it, and dispose shuts it down.
	 */
	public AsyncExecutor executor = new AsyncExecutor(4);
	/**
	 * Handle for the MUSIC search; render checks isDone before taking the results.
	 */
	public AsyncResult<Void> searchTask;
	/**
	 * Set to true on the worker thread inside the MUSIC task, and cleared by render after the rows
	 * are added or by a SONG, RECORDER or ADS rebuild.
	 */
	public boolean loading = false;
	
	public boolean[] flags = new boolean[10];
	public int[] indices = new int[10];
	public boolean[] selected = new boolean[10];
	
	public float unit;
	/**
	 * Left inset of every item label; paddingY is the gap under each label.
	 */
	public float paddingX = 15f;
	public float paddingY = 10f;
	
	// Item Lists;
	public ArrayList<HashMap<String, String>> songData = new ArrayList<HashMap<String, String>>();
	/**
	 * Parallel to songData (or to recorderFiles for RECORDER): a listener maps the clicked button
	 * to its data by indexOf, so both lists must be filled in the same order.
	 */
	public ArrayList<Button> itemButtons = new ArrayList<Button>();
	/**
	 * Parallel to recorderFiles; a delete listener finds which file to remove by the clicked
	 * button's index here.
	 */
	public ArrayList<Button> deleteButtons = new ArrayList<Button>();
	
	/**
	 * Directory listing taken at the last RECORDER rebuild; indices in itemButtons and
	 * deleteButtons refer into it until the next rebuild.
	 */
	public FileHandle[] recorderFiles;
	/**
	 * Set by a delete click and reset at the start of rebuildPanel, so recorder items ignore
	 * clicks in between.
	 */
	public boolean busy = false;

	/**
	 * Null until the first switchSection; rebuildPanel returns early while it is null.
	 */
	public Section section;
	
	public MenuScreen (MainGame game) {
		super();
		
		this.game = game;
		// Used as 5 * unit for top padding. If Gdx.graphics.getDensity() returns 1.0, unit is 1.4 and the padding
		// is 7.
		unit = Gdx.graphics.getDensity() + 0.4f;
		
		camera = new OrthographicCamera();
		// Must be set up before GestureTracker and uiStage are built, since uiStage reads its viewportWidth and viewportHeight.
		camera.setToOrtho(false, 1280f, 720f);
		gestures = new GestureTracker(camera);
		// FitViewport scales the 1280x720 world uniformly into the window and letterboxes the
		// rest.
		uiStage = new Stage(new FitViewport(camera.viewportWidth, camera.viewportHeight));
	}
	
	@Override
	public void show () {
		// The stage receives all input, and catching the back key stops Android's back button from
		// leaving the app on this screen.
		Gdx.input.setInputProcessor(uiStage);
		Gdx.input.setCatchBackKey(true);
		// On the first show section is null and the stage empty, so SONG is built at once; on a
		// later show with SONG already current, nothing is rebuilt.
		switchSection(Section.SONG);
	}
	
	@Override
	public void render (float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
		// clear the color buffer
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Runs only after the MUSIC task has started (loading), rows have arrived in game.results
		// and the task has finished.
		if (loading && game.results.rows != null) {
			if (searchTask != null && searchTask.isDone()) {
				loading = false;
				
				// These fonts are smaller (0.75 and 0.55) than the ones rebuildPanel makes (0.9
				// and 0.7).
				// They replace the ones the MUSIC branch made.
				titleFont.dispose();
				artistFont.dispose();
				titleFont = new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
				titleFont.getData().setScale(0.75f);
				
				artistFont = new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
				artistFont.getData().setScale(0.55f);
				
				// Each row goes into songData and gets a button at the same index in itemButtons,
				// keeping indexOf in the listener aligned with the row.
				for (HashMap<String, String> data : game.results.rows) {
					songData.add(data);
					
					Button itemButton = new Button(drawable);
					musicGroup.add(itemButton).growX().height(90f);

					Label.LabelStyle titleStyle = new Label.LabelStyle();
					titleStyle.font = titleFont;

					itemButtons.add(itemButton);
					itemButton.addListener(
							new ChangeListener() {
								@Override
								public void changed(ChangeListener.ChangeEvent event, Actor actor) {
									// The ChangeEvent target is the button that changed, so its
									// position in itemButtons is its row in songData.
									int targetIndex = itemButtons.indexOf(event.getTarget());

									// songData is a plain list field, so the song path can still
									// be read after the screen is disposed.
									MenuScreen.this.dispose();

									String songPath = songData.get(targetIndex).get("songPath");
									Gdx.app.log("Click", songPath);

									if (game.gameScreen != null) {
										game.gameScreen.dispose();
										game.gameScreen = null;
									}

									game.gameScreen = new GameScreen(game);
									game.gameScreen.requestMusic(songPath, false);
									game.setScreen(game.gameScreen);

									game.onScreenChanged();
									game.onUserAction();
								}
							}
					);

					itemButton.add(new Label(data.get("songTitle"), titleStyle)).left().padLeft(paddingX).padBottom(paddingY);
					itemButton.row();

					Label.LabelStyle style = new Label.LabelStyle();
					style.font = artistFont;
					itemButton.add(new Label(data.get("songArtist"), style)).left().padLeft(paddingX).padBottom(paddingY);

					musicGroup.row();
				}
				
				// Clearing and nulling the rows stops this block from adding them again on the
				// next frame.
				game.results.rows.clear();
				game.results.rows = null;
			}
		}
		
		// act advances actions such as the section fade and the rebuild step of switchSection;
		// draw then renders the stage.
		uiStage.act();
		uiStage.draw();
	}
	
	/**
	 * Marks the current section's button with setChecked(true). It overwrites the drawable field with the
	 * menu button image.
	 */
	public final Table buildMenu () {
		//Background;
		texture = MainGame.getAssets().get("wallpaper.png", Texture.class);
		region = new TextureRegion(texture);
		drawable = new TextureRegionDrawable(region);
		
		Table menu = new Table();
		menu.setColor(new Color(0.023529412f, 0.043137256f, 0.06666667f, 1f));
		menu.pad(2f);
		
		texture = MainGame.getAssets().get("game-menu-button.png", Texture.class);
		region = new TextureRegion(texture);
		drawable = new TextureRegionDrawable(region);
		
		texture = MainGame.getAssets().get("game-menu-button-pressed.png", Texture.class);
		region = new TextureRegion(texture);
		pressedDrawable = new TextureRegionDrawable(region);
		
		BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.font = font;
		style.up = drawable;
		style.down = pressedDrawable;
		// Using the pressed image for the checked state makes the current section's button look
		// held down.
		style.checked = pressedDrawable;
		
		// Every cell pads 2 on top and grows; the CLOSE cell is fixed at 50 high while the section
		// buttons share the rest of the column.
		menu.defaults().padTop(2f).grow();
		
		TextButton button;
		
		button = new TextButton("CLOSE", style);
		button.addListener(
				new ChangeListener() {
					@Override
					public void changed(ChangeListener.ChangeEvent event, Actor actor) {
						// Disposes this screen and opens a new GameScreen with no song requested,
						// after disposing any existing one.
						MenuScreen.this.dispose();

						if (game.gameScreen != null) {
							game.gameScreen.dispose();
							game.gameScreen = null;
						}

						game.gameScreen = new GameScreen(game);
						game.setScreen(game.gameScreen);

						game.onScreenChanged();
					}
				}
		);
		button.row();
		
		menu.add(button).height(50f);
		menu.row();
		
		button = new TextButton("SONG", style);
		// setChecked runs before the listener is added, so the ChangeEvent it fires does not call
		// switchSection.
		if (section != null && section.equals(Section.SONG))
			button.setChecked(true);
		button.row();
		
		menu.add(button);
		button.addListener(
				new ChangeListener() {
					@Override
					public void changed(ChangeListener.ChangeEvent event, Actor actor) {
						switchSection(Section.SONG);
					}
				}
		);
		
		menu.row();
		
		button = new TextButton("RECORD", style);
		if (section != null && section.equals(Section.RECORDER))
			button.setChecked(true);
		button.row();
		
		menu.add(button);
		button.addListener(
				new ChangeListener() {
					@Override
					public void changed(ChangeListener.ChangeEvent event, Actor actor) {
						switchSection(Section.RECORDER);
					}
				}
		);
		
		menu.row();
		
		button = new TextButton("LOCAL SONG", style);
		if (section != null && section.equals(Section.MUSIC))
			button.setChecked(true);
		button.addListener(
				new ChangeListener() {
					@Override
					public void changed(ChangeListener.ChangeEvent event, Actor actor) {
						switchSection(Section.MUSIC);
					}
				}
		);
		button.row();

		menu.add(button);
		
		menu.row();
		
		button = new TextButton("MORE APP", style);
		if (section != null && section.equals(Section.ADS))
			button.setChecked(true);
		button.row();
		
		menu.add(button);
		button.addListener(
				new ChangeListener() {
					@Override
					public void changed(ChangeListener.ChangeEvent event, Actor actor) {
						switchSection(Section.ADS);
					}
				}
		);
		
		return menu;
	}
	
	/**
	 * Replaces songData with six fixed asset songs in display order, then appends the MIDI files;
	 * SONG listeners read the songPath key.
	 */
	public final void loadSongEntries () {
		songData.clear();

		HashMap<String, String> song1 = new HashMap<String, String>();
		song1.put("songTitle", "Sayang");
		song1.put("songArtist", "Via Vallen");
		song1.put("songPath", "file:///android_asset/songs/song1.mp3");
		songData.add(song1);

		HashMap<String, String> song6 = new HashMap<String, String>();
		song6.put("songTitle", "Lali Rasane");
		song6.put("songArtist", "Via Vallen");
		song6.put("songPath", "file:///android_asset/songs/song6.mp3");
		songData.add(song6);

		HashMap<String, String> song2 = new HashMap<String, String>();
		song2.put("songTitle", "Jaran Goyang");
		song2.put("songArtist", "Nella Kharisma");
		song2.put("songPath", "file:///android_asset/songs/song2.mp3");
		songData.add(song2);

		HashMap<String, String> song3 = new HashMap<String, String>();
		song3.put("songTitle", "Jambu Alas");
		song3.put("songArtist", "Didi Kempot");
		song3.put("songPath", "file:///android_asset/songs/song3.mp3");
		songData.add(song3);

		HashMap<String, String> song4 = new HashMap<String, String>();
		song4.put("songTitle", "Tiada Guna");
		song4.put("songArtist", "Tasya Rosmala");
		song4.put("songPath", "file:///android_asset/songs/song4.mp3");
		songData.add(song4);

		HashMap<String, String> song5 = new HashMap<String, String>();
		song5.put("songTitle", "Kerinduan");
		song5.put("songArtist", "Rita Sugiarto");
		song5.put("songPath", "file:///android_asset/songs/song5.mp3");
		songData.add(song5);
		
		loadMidiSongs();
	}
	
	/**
	 * Appends without clearing. The title comes from nameWithoutExtension(), and the path is the asset URL prefix
	 * plus path().
	 */
	public void loadMidiSongs() {
		FileHandle[] files = Gdx.files.internal("songs/midi/").list();

		for (int i = 0; i < files.length; i++) {
			HashMap<String, String> song = new HashMap<String, String>();
			song.put("songTitle", files[i].nameWithoutExtension());
			song.put("songArtist", "Midi");
			song.put("songPath", "file:///android_asset/" + files[i].path());
			songData.add(song);
		}
	}
	
	/**
	 * Replaces songData with four store entries: adsTitle is shown, adsCom is the package passed
	 * to openStore, imgPath is an internal image file.
	 */
	public final void loadAdEntries () {
		songData.clear();

		HashMap<String, String> ad1 = new HashMap<String, String>();
		ad1.put("adsTitle", "Drum Kendang Koplo");
		ad1.put("adsCom", "com.example.publisher.appone");
		ad1.put("imgPath", "ads1.png");
		songData.add(ad1);

		HashMap<String, String> ad2 = new HashMap<String, String>();
		ad2.put("adsTitle", "Kendang Jaranan Pro Asli");
		ad2.put("adsCom", "com.example.publisher.apptwo");
		ad2.put("imgPath", "ads2.png");
		songData.add(ad2);

		HashMap<String, String> ad3 = new HashMap<String, String>();
		ad3.put("adsTitle", "Kendang Lengkap");
		ad3.put("adsCom", "com.example.publisher.appone");
		ad3.put("imgPath", "ads3.png");
		songData.add(ad3);

		HashMap<String, String> ad4 = new HashMap<String, String>();
		ad4.put("adsTitle", "Ketipung Kendang Komplit");
		ad4.put("adsCom", "com.example.publisher.appthree");
		ad4.put("imgPath", "ads4.png");
		songData.add(ad4);
	}
	
	/**
	 * Adds a new root for the current section on top of whatever the stage holds; the old root is
	 * removed by switchSection's sequence or by the delete listener's clearChildren.
	 */
	public final void rebuildPanel () {
		if (section == null) return;

		// Clearing busy lets recorder items take clicks again after a delete rebuild.
		busy = false;
		// The fonts of the panel being replaced go with it.
		if (titleFont != null) titleFont.dispose();
		if (artistFont != null) artistFont.dispose();
		// Background;
		texture = MainGame.getAssets().get("wallpaper.png", Texture.class);
		region = new TextureRegion(texture);
		drawable = new TextureRegionDrawable(region);

		Table root = new Table();
		root.setBackground(drawable);
		// The color tints the wallpaper background; the alpha is later set to 0 for the fade-in.
		root.setColor(35f / 255f, 57f / 255f, 91f / 255f, 1f);
		root.setFillParent(true);
		uiStage.addActor(root);

		switch (section) {
			case SONG: {
				loading = false;

				// The menu column sits on the left and grows vertically; the scroll pane takes the
				// remaining space.
				root.add(this.buildMenu()).growY();

				Table panel = new Table();

				root.add(new ScrollPane(panel)).grow();

				// With unit 1.4 each row has 7 units of space above it.
				panel.defaults().padTop(5f * unit);

				texture = MainGame.getAssets().get("item_panel.png", Texture.class);
				region = new TextureRegion(texture);
				drawable = new TextureRegionDrawable(region);

				titleFont = new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
				titleFont.getData().setScale(0.9f);

				artistFont = new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
				artistFont.getData().setScale(0.7f);

				itemButtons.clear();

				songData.clear();
				loadSongEntries();

				// The i-th button is added to itemButtons as row i of songData.
				for (int i = 0; i < songData.size(); i++) {
					HashMap<String, String> data = songData.get(i);

					Button itemButton = new Button(drawable);
					panel.add(itemButton).growX().height(90f);

					Label.LabelStyle titleStyle = new Label.LabelStyle();
					titleStyle.font = titleFont;

					itemButtons.add(itemButton);
					itemButton.addListener(
							new ChangeListener() {
								@Override
								public void changed(ChangeListener.ChangeEvent event, Actor actor) {
									int targetIndex = itemButtons.indexOf(event.getTarget());

									MenuScreen.this.dispose();

									String songPath = songData.get(targetIndex).get("songPath");
									Gdx.app.log("Click", songPath);

									if (game.gameScreen != null) {
										game.gameScreen.dispose();
										game.gameScreen = null;
									}

									game.gameScreen = new GameScreen(game);
									game.gameScreen.requestMusic(songPath, false);
									game.setScreen(game.gameScreen);

									game.onScreenChanged();
									game.onUserAction();
								}
							}
					);

					itemButton.add(new Label(data.get("songTitle"), titleStyle)).left().padLeft(paddingX).padBottom(paddingY);
					itemButton.row();

					Label.LabelStyle style = new Label.LabelStyle();
					style.font = artistFont;
					itemButton.add(new Label(data.get("songArtist"), style)).left().padLeft(paddingX).padBottom(paddingY);

					panel.row();
				}
				break;
			}
			case RECORDER: {
				loading = false;

				root.add(this.buildMenu()).growY();

				Table panel = new Table();

				root.add(new ScrollPane(panel)).grow();

				panel.defaults().padTop(5f * unit);

				texture = MainGame.getAssets().get("item_panel.png", Texture.class);
				region = new TextureRegion(texture);
				drawable = new TextureRegionDrawable(region);

				TextureRegionDrawable removeDrawable = new TextureRegionDrawable(new TextureRegion(MainGame.getAssets().get("btn_remove.png", Texture.class)));

				titleFont = new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
				titleFont.getData().setScale(0.9f);

				artistFont = new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
				artistFont.getData().setScale(0.7f);

				itemButtons.clear();
				deleteButtons.clear();

				// On Android the local path is assets/recorder/, on other platforms recorder/.
				String path = "assets/recorder/";
				if (Gdx.app.getType() == Application.ApplicationType.Android)
					path = "assets/recorder/";
				else
					path = "recorder/";

				recorderFiles = Gdx.files.local(path).list();

				for (int i = 0; i < recorderFiles.length; i++) {

					Button itemButton = new Button(drawable);
					panel.add(itemButton).growX().height(90f);

					Label.LabelStyle titleStyle = new Label.LabelStyle();
					titleStyle.font = titleFont;

					itemButtons.add(itemButton);
					itemButton.addListener(
							new ChangeListener() {
								@Override
								public void changed(ChangeListener.ChangeEvent event, Actor actor) {
									int targetIndex = itemButtons.indexOf(event.getTarget());

									// Ignores clicks not found in itemButtons and clicks while a
									// delete is pending.
									if (targetIndex <= -1 || busy)
										return;

									MenuScreen.this.dispose();

									// Uses the listing from the build that made this button, so
									// the index matches recorderFiles.
									String path = recorderFiles[targetIndex].path();
									Gdx.app.log("Click", path);

									if (game.gameScreen != null) {
										game.gameScreen.dispose();
										game.gameScreen = null;
									}

									game.gameScreen = new GameScreen(game);
									game.gameScreen.setRecordingPath(path);
									game.setScreen(game.gameScreen);

									game.onScreenChanged();
									game.onUserAction();
								}
							}
					);

					// The title cell grows, pushing the delete button to the right edge of the
					// row.
					itemButton.add(new Label(recorderFiles[i].nameWithoutExtension(), titleStyle)).growX().left().padLeft(paddingX);

					Button deleteItem = new Button(removeDrawable);

					deleteItem.addListener(
							new ChangeListener() {
								@Override
								public void changed(ChangeListener.ChangeEvent event, Actor actor) {
									// Stays true until rebuildPanel resets it.
									busy = true;

									int targetIndex = deleteButtons.indexOf(event.getTarget());

									if (targetIndex > -1) {
										if (recorderFiles[targetIndex].exists()) {
											recorderFiles[targetIndex].delete();
										}

										// The rebuilt panel takes the place of this one.
										uiStage.getRoot().clearChildren();
										// Section is still RECORDER, so the rebuild lists the
										// directory again and the deleted file no longer appears.
										rebuildPanel();
									}
								}
							}
					);

					deleteButtons.add(deleteItem);

					itemButton.add(deleteItem).width(50f).height(50f).align(Align.right).padBottom(paddingY);

					panel.row();
				}
				break;
			}
			case MUSIC: {
				root.add(this.buildMenu()).growY();

				// Kept in a field so render can append search results to it later.
				musicGroup = new Table();

				root.add(new ScrollPane(musicGroup)).grow();

				musicGroup.defaults().padTop(5f * unit);

				texture = MainGame.getAssets().get("item_panel.png", Texture.class);
				region = new TextureRegion(texture);
				drawable = new TextureRegionDrawable(region);

				titleFont = new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
				titleFont.getData().setScale(0.9f);

				artistFont = new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
				artistFont.getData().setScale(0.7f);

				itemButtons.clear();

				songData.clear();
				// The search runs only when pauseControl exists; otherwise the panel holds nothing
				// but the menu.
				if (game.pauseControl != null) {
					ArrayList<HashMap<String, String>> entries = game.results.rows;
					if (entries != null) {
						// Old rows are cleared so render does not show results from an earlier
						// search.
						entries.clear();
					}

					searchTask = executor.submit(
							new AsyncTask<Void>() {

								@Override
								public Void call() {
									// Set on the worker thread before storage permissions are
									// requested from there.
									loading = true;

									Gdx.app.log("tes", "searchMuasik");
									game.pauseControl.requestStoragePermissions();

									return null;
								}
							}
					);
				}
				break;
			}
			case ADS: {
				loading = false;

				root.add(this.buildMenu()).growY();

				Table panel = new Table();

				root.add(new ScrollPane(panel)).grow();

				panel.defaults().padTop(5f * unit);

				texture = MainGame.getAssets().get("ads_panel.png", Texture.class);
				region = new TextureRegion(texture);
				drawable = new TextureRegionDrawable(region);

				titleFont = new BitmapFont(Gdx.files.internal("fonts/tahoma.fnt"));
				titleFont.getData().setScale(0.9f);

				itemButtons.clear();

				songData.clear();
				loadAdEntries();

				for (int i = 0; i < songData.size(); i++) {
					// A row break before each item puts every ad on its own line.
					panel.row();
					HashMap<String, String> data = songData.get(i);

					Button itemButton = new Button(drawable);
					itemButton.pad(10f);
					panel.add(itemButton);

					Label.LabelStyle titleStyle = new Label.LabelStyle();
					titleStyle.font = titleFont;

					itemButtons.add(itemButton);
					itemButton.addListener(
							new ChangeListener() {
								@Override
								public void changed(ChangeListener.ChangeEvent event, Actor actor) {
									int targetIndex = itemButtons.indexOf(event.getTarget());

									if (targetIndex > -1) {
										HashMap<String, String> data = songData.get(targetIndex);

										if (data != null) {
											String packageName = data.get("adsCom");

											if (packageName != null && game.pauseControl != null) {
												game.pauseControl.openStore(packageName);
											}
										}
									}
								}
							}
					);

					itemButton.defaults().padTop(10f);

					// Each build loads a new Texture from the entry's internal image path.
					Texture imageTexture = new Texture(Gdx.files.internal(data.get("imgPath")));
					TextureRegion imageRegion = new TextureRegion(imageTexture);
					TextureRegionDrawable imageDrawable = new TextureRegionDrawable(imageRegion);

					Image image = new Image(imageDrawable);

					// The image cell is sized 300 and set to grow within the button.
					itemButton.add(image).size(300f).grow();

					itemButton.row();

					Label titleLabel = new Label(data.get("adsTitle"), titleStyle);
					itemButton.add(titleLabel);
					titleLabel.setAlignment(Align.center);
				}
				break;
			}
		}

		// Alpha starts at 0 and fadeIn brings it to 1 over 0.25 seconds.
		root.setColor(root.getColor().r, root.getColor().g, root.getColor().b, 0f);
		root.addAction(Actions.fadeIn(0.25f));
	}

	/**
	 * Selecting the current section does nothing. With no actors on the stage, the panel is built
	 * at once. Otherwise the first actor runs Actions.fadeOut(0.25), a rebuild step, then Actions.removeActor().
	 */
	public final void switchSection(Section newSection) {
		if (section == newSection) return;

		section = newSection;

		// The stage is empty only before the first panel is built.
		if (uiStage.getRoot().getChildren().size == 0) {
			rebuildPanel();
		} else {
			// Input is off during the fade so no button can start another switch.
			Gdx.input.setInputProcessor(null);
			// The first child is the oldest root; rebuildPanel adds the new root while this
			// sequence runs, and removeActor then takes out this old one.
			uiStage.getRoot().getChildren().first().addAction(Actions.sequence(
					Actions.fadeOut(0.25f),
					new Action() {
						@Override
						public boolean act(float delta) {
							rebuildPanel();
							Gdx.input.setInputProcessor(uiStage);

							// Returning true finishes this step so the sequence moves on to
							// removeActor.
							return true;
						}
					},
					Actions.removeActor()
			));
		}
	}
	
	@Override
	public void hide () {
		// Input is detached so the stage gets no events while this screen is hidden.
		Gdx.input.setInputProcessor(null);
	}
	
	@Override
	public void dispose () {
		// Frees the stage, the two current fonts and the executor's threads.
		uiStage.dispose();
		titleFont.dispose();
		artistFont.dispose();
		executor.dispose();
	}
	
}
