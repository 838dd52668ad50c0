package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen with a menu column and a list for one of four sections. Every section change rebuilds the
 * whole panel from scratch.
 */
public class MenuScreen extends w81 {
	
	public enum Section { SONG, RECORDER, MUSIC, ADS }
	
	public k40 stage;
	public ct0 sceneStage;
	public pd1 uiStage;
	
	public MainGame game;
	public vi1 texture;
	public fj1 region;
	public gj1 drawable;
	public gj1 pressedDrawable;
	public bb titleFont;
	public bb artistFont;
	public oh1 musicGroup;
	
	public z7 executor = new z7(4);
	public a8<Void> searchTask;
	/**
	 * Set true by the background search task. The render step builds the list once the task is
	 * done and loader entries exist.
	 */
	public boolean loading = false;
	
	public boolean[] flags = new boolean[10];
	public int[] indices = new int[10];
	public boolean[] selected = new boolean[10];
	
	public float unit;
	public float paddingX = 15f;
	public float paddingY = 10f;
	
	// Item Lists;
	public ArrayList<HashMap<String, String>> songData = new ArrayList<HashMap<String, String>>();
	public ArrayList<hc> itemButtons = new ArrayList<hc>();
	public ArrayList<hc> deleteButtons = new ArrayList<hc>();
	
	/**
	 * Indexes match itemButtons and deleteButtons in the RECORDER section, because all three are
	 * filled in the same loop.
	 */
	public uy[] recorderFiles;
	/**
	 * Set when a delete is tapped, so item taps are ignored until rebuildPanel clears it.
	 */
	public boolean busy = false;

	/**
	 * Null until the first switchSection, and rebuildPanel does nothing while it is null.
	 */
	public Section section;
	
	public MenuScreen (MainGame game) {
		super();
		
		this.game = game;
		// Used as 5 * unit for top padding. If l40.b.a() returns 1.0, unit is 1.4 and the padding
		// is 7.
		unit = l40.b.a() + 0.4f;
		
		sceneStage = new ct0();
		// Must be set up before k40 and uiStage are built, since uiStage reads its j and k.
		sceneStage.e(false, 1280f, 720f);
		stage = new k40(sceneStage);
		uiStage = new pd1(new ff1(sceneStage.j, sceneStage.k));
	}
	
	@Override
	public void show () {
		l40.d.f(uiStage);
		l40.d.b(true);
		// On a later show with SONG already selected, switchSection returns early and nothing is
		// rebuilt.
		switchSection(Section.SONG);
	}
	
	@Override
	public void c (float delta) {
		l40.g.glClearColor(0f, 0f, 0f, 1f);
		// clear the color buffer
		l40.g.glClear(16384);
		
		// Entries are nulled after use, so this block runs only once per search.
		if (loading && game.loader.entries != null) {
			if (searchTask != null && searchTask.b()) {
				loading = false;
				
				// These fonts are smaller (0.75 and 0.55) than the ones rebuildPanel makes (0.9
				// and 0.7).
				titleFont = new bb(l40.e.a("fonts/tahoma.fnt"));
				titleFont.q().l(0.75f);
				
				artistFont = new bb(l40.e.a("fonts/tahoma.fnt"));
				artistFont.q().l(0.55f);
				
				// musicGroup and the cleared songData come from the MUSIC branch, so each button's
				// index in itemButtons is also its songData index.
				for (HashMap<String, String> data : game.loader.entries) {
					songData.add(data);
					
					hc ib = new hc(drawable);
					musicGroup.I0(ib).g().k(90f);

					xf0.a titleStyle = new xf0.a();
					titleStyle.a = titleFont;

					itemButtons.add(ib);
					ib.l(
							new if_() {
								@Override
								public void b(if_.a event, m1 actor) {
									hc t = (hc) event.e();
									int targetIndex = itemButtons.indexOf(t);

									// This screen is disposed before the game screen is replaced.
									MenuScreen.this.a();

									String songPath = songData.get(targetIndex).get("songPath");
									l40.a.b("Click", songPath);

									// Any previous game screen is disposed before the new one is
									// made.
									if (game.screen != null) {
										game.screen.a();
										game.screen = null;
									}

									game.screen = new GameScreen(game);
									game.screen.requestMusic(songPath, false);
									game.setScreen(game.screen);

									game.resume();
									game.pause();
								}
							}
					);

					xf0 label0 = new xf0(data.get("songTitle"), titleStyle);
					ib.I0(label0).i().p(paddingX).q(paddingY);
					ib.c1();

					xf0.a style = new xf0.a();
					style.a = artistFont;
					xf0 label1 = new xf0(data.get("songArtist"), style);
					ib.I0(label1).i().p(paddingX).q(paddingY);

					musicGroup.c1();
				}
				
				// Clearing and nulling stops the list from being appended again on the next frame.
				game.loader.entries.clear();
				game.loader.entries = null;
			}
		}
		
		uiStage.L();
		uiStage.V();
	}
	
	/**
	 * Marks the current section's button with j1(true). It overwrites the drawable field with the
	 * menu button image.
	 */
	public final oh1 buildMenu () {
		//Background;
		texture = MainGame.getAssets().u("wallpaper.png", vi1.class);
		region = new fj1(texture);
		drawable = new gj1(region);
		
		oh1 menu = new oh1();
		// RGB 6, 11, 17 out of 255, for example 6 / 255 = 0.0235.
		menu.V(new yh(0.023529412f, 0.043137256f, 0.06666667f, 1f));
		menu.a1(2f);
		
		texture = MainGame.getAssets().u("game-menu-button.png", vi1.class);
		region = new fj1(texture);
		drawable = new gj1(region);
		
		texture = MainGame.getAssets().u("game-menu-button-pressed.png", vi1.class);
		region = new fj1(texture);
		pressedDrawable = new gj1(region);
		
		bb font = new bb(l40.e.a("fonts/tahoma.fnt"));
		ii1.a style = new ii1.a();
		style.o = font;
		style.a = drawable;
		style.b = pressedDrawable;
		style.e = pressedDrawable;
		
		menu.O0().v(2f).h();
		
		ii1 tb;
		
		tb = new ii1("CLOSE", style);
		tb.l(
				new if_() {
					@Override
					public void b(if_.a event, m1 actor) {
						// Opens a new GameScreen with no music requested.
						MenuScreen.this.a();

						if (game.screen != null) {
							game.screen.a();
							game.screen = null;
						}

						game.screen = new GameScreen(game);
						game.setScreen(game.screen);

						game.resume();
					}
				}
		);
		tb.c1();
		
		menu.I0(tb).k(50f);
		menu.c1();
		
		tb = new ii1("SONG", style);
		if (section != null && section.equals(Section.SONG))
			tb.j1(true);
		tb.c1();
		
		menu.I0(tb);
		tb.l(
				new if_() {
					@Override
					public void b(if_.a event, m1 actor) {
						switchSection(Section.SONG);
					}
				}
		);
		
		menu.c1();
		
		tb = new ii1("RECORD", style);
		if (section != null && section.equals(Section.RECORDER))
			tb.j1(true);
		tb.c1();
		
		menu.I0(tb);
		tb.l(
				new if_() {
					@Override
					public void b(if_.a event, m1 actor) {
						switchSection(Section.RECORDER);
					}
				}
		);
		
		menu.c1();
		
		tb = new ii1("LOCAL SONG", style);
		if (section != null && section.equals(Section.MUSIC))
			tb.j1(true);
		tb.l(
				new if_() {
					@Override
					public void b(if_.a event, m1 actor) {
						switchSection(Section.MUSIC);
					}
				}
		);
		tb.c1();

		menu.I0(tb);
		
		menu.c1();
		
		tb = new ii1("MORE APP", style);
		if (section != null && section.equals(Section.ADS))
			tb.j1(true);
		tb.c1();
		
		menu.I0(tb);
		tb.l(
				new if_() {
					@Override
					public void b(if_.a event, m1 actor) {
						switchSection(Section.ADS);
					}
				}
		);
		
		return menu;
	}
	
	/**
	 * The fixed entries come first, then the midi files, so list order is display order.
	 */
	public final void loadSongEntries () {
		songData.clear();

		HashMap<String, String> data0 = new HashMap<String, String>();
		data0.put("songTitle", "Sayang");
		data0.put("songArtist", "Via Vallen");
		data0.put("songPath", "file:///android_asset/songs/song1.mp3");
		songData.add(data0);

		HashMap<String, String> data10 = new HashMap<String, String>();
		data10.put("songTitle", "Lali Rasane");
		data10.put("songArtist", "Via Vallen");
		data10.put("songPath", "file:///android_asset/songs/song6.mp3");
		songData.add(data10);

		HashMap<String, String> data1 = new HashMap<String, String>();
		data1.put("songTitle", "Jaran Goyang");
		data1.put("songArtist", "Nella Kharisma");
		data1.put("songPath", "file:///android_asset/songs/song2.mp3");
		songData.add(data1);

		HashMap<String, String> data2 = new HashMap<String, String>();
		data2.put("songTitle", "Jambu Alas");
		data2.put("songArtist", "Didi Kempot");
		data2.put("songPath", "file:///android_asset/songs/song3.mp3");
		songData.add(data2);

		HashMap<String, String> data3 = new HashMap<String, String>();
		data3.put("songTitle", "Tiada Guna");
		data3.put("songArtist", "Tasya Rosmala");
		data3.put("songPath", "file:///android_asset/songs/song4.mp3");
		songData.add(data3);

		HashMap<String, String> data4 = new HashMap<String, String>();
		data4.put("songTitle", "Kerinduan");
		data4.put("songArtist", "Rita Sugiarto");
		data4.put("songPath", "file:///android_asset/songs/song5.mp3");
		songData.add(data4);
		
		loadMidiSongs();
	}
	
	/**
	 * Appends without clearing. The title comes from o(), and the path is the asset URL prefix
	 * plus q().
	 */
	public void loadMidiSongs() {
		uy[] files = l40.e.a("songs/midi/").l();

		for (int i = 0; i < files.length; i++) {
			HashMap<String, String> data0 = new HashMap<String, String>();
			data0.put("songTitle", files[i].o());
			data0.put("songArtist", "Midi");
			data0.put("songPath", "file:///android_asset/" + files[i].q());
			songData.add(data0);
		}
	}
	
	/**
	 * Uses adsTitle, adsCom and imgPath keys instead of the song keys.
	 */
	public final void loadAdEntries () {
		songData.clear();

		HashMap<String, String> data0 = new HashMap<String, String>();
		data0.put("adsTitle", "Drum Kendang Koplo");
		data0.put("adsCom", "com.example.publisher.appone");
		data0.put("imgPath", "ads1.png");
		songData.add(data0);

		HashMap<String, String> data1 = new HashMap<String, String>();
		data1.put("adsTitle", "Kendang Jaranan Pro Asli");
		data1.put("adsCom", "com.example.publisher.apptwo");
		data1.put("imgPath", "ads2.png");
		songData.add(data1);

		HashMap<String, String> data2 = new HashMap<String, String>();
		data2.put("adsTitle", "Kendang Lengkap");
		data2.put("adsCom", "com.example.publisher.appone");
		data2.put("imgPath", "ads3.png");
		songData.add(data2);

		HashMap<String, String> data3 = new HashMap<String, String>();
		data3.put("adsTitle", "Ketipung Kendang Komplit");
		data3.put("adsCom", "com.example.publisher.appthree");
		data3.put("imgPath", "ads4.png");
		songData.add(data3);
	}
	
	/**
	 * Adds a new root each time, starting fully transparent, then runs a 0.25 action on it.
	 */
	public final void rebuildPanel () {
		if (section == null) return;

		// Cleared because the delete buttons that set it are about to be replaced.
		busy = false;
		// Background;
		texture = MainGame.getAssets().u("wallpaper.png", vi1.class);
		region = new fj1(texture);
		drawable = new gj1(region);

		oh1 root = new oh1();
		root.d1(drawable);
		// RGB 35, 57, 91 out of 255.
		root.U(35f / 255f, 57f / 255f, 91f / 255f, 1f);
		root.H0(true);
		uiStage.N(root);

		switch (section) {
			case SONG: {
				loading = false;

				root.I0(this.buildMenu()).j();

				oh1 panel = new oh1();

				root.I0(new y81(panel)).h();

				panel.O0().v(5f * unit);

				// Must come after buildMenu, which overwrites drawable.
				texture = MainGame.getAssets().u("item_panel.png", vi1.class);
				region = new fj1(texture);
				drawable = new gj1(region);

				titleFont = new bb(l40.e.a("fonts/tahoma.fnt"));
				titleFont.q().l(0.9f);

				artistFont = new bb(l40.e.a("fonts/tahoma.fnt"));
				artistFont.q().l(0.7f);

				// Cleared so that indexOf lines up with the newly loaded songData.
				itemButtons.clear();

				songData.clear();
				loadSongEntries();

				for (int i = 0; i < songData.size(); i++) {
					HashMap<String, String> data = songData.get(i);

					hc ib = new hc(drawable);
					panel.I0(ib).g().k(90f);

					xf0.a titleStyle = new xf0.a();
					titleStyle.a = titleFont;

					itemButtons.add(ib);
					ib.l(
							new if_() {
								@Override
								public void b(if_.a event, m1 actor) {
									hc t = (hc) event.e();
									int targetIndex = itemButtons.indexOf(t);

									MenuScreen.this.a();

									String songPath = songData.get(targetIndex).get("songPath");
									l40.a.b("Click", songPath);

									if (game.screen != null) {
										game.screen.a();
										game.screen = null;
									}

									game.screen = new GameScreen(game);
									game.screen.requestMusic(songPath, false);
									game.setScreen(game.screen);

									game.resume();
									game.pause();
								}
							}
					);

					xf0 label0 = new xf0(data.get("songTitle"), titleStyle);
					ib.I0(label0).i().p(paddingX).q(paddingY);
					ib.c1();

					xf0.a style = new xf0.a();
					style.a = artistFont;
					xf0 label1 = new xf0(data.get("songArtist"), style);
					ib.I0(label1).i().p(paddingX).q(paddingY);

					panel.c1();
				}
				break;
			}
			case RECORDER: {
				loading = false;

				root.I0(this.buildMenu()).j();

				oh1 panel = new oh1();

				root.I0(new y81(panel)).h();

				panel.O0().v(5f * unit);

				texture = MainGame.getAssets().u("item_panel.png", vi1.class);
				region = new fj1(texture);
				drawable = new gj1(region);

				vi1 removeTexture = MainGame.getAssets().u("btn_remove.png", vi1.class);
				fj1 removeRegion = new fj1(removeTexture);
				gj1 removeDrawable = new gj1(removeRegion);

				titleFont = new bb(l40.e.a("fonts/tahoma.fnt"));
				titleFont.q().l(0.9f);

				artistFont = new bb(l40.e.a("fonts/tahoma.fnt"));
				artistFont.q().l(0.7f);

				itemButtons.clear();
				deleteButtons.clear();

				// Android reads from assets/recorder/, other platforms from recorder/.
				String path = "assets/recorder/";
				if (l40.a.getType() == m6.a.Android)
					path = "assets/recorder/";
				else
					path = "recorder/";

				recorderFiles = l40.e.f(path).l();

				for (int i = 0; i < recorderFiles.length; i++) {

					hc ib = new hc(drawable);
					panel.I0(ib).g().k(90f);

					xf0.a titleStyle = new xf0.a();
					titleStyle.a = titleFont;

					itemButtons.add(ib);
					ib.l(
							new if_() {
								@Override
								public void b(if_.a event, m1 actor) {
									hc t = (hc) event.e();
									int targetIndex = itemButtons.indexOf(t);

									// Ignores taps not found in the list, and taps while a delete
									// is in progress.
									if (targetIndex <= -1 || busy)
										return;

									MenuScreen.this.a();

									String path = recorderFiles[targetIndex].q();
									l40.a.b("Click", path);

									if (game.screen != null) {
										game.screen.a();
										game.screen = null;
									}

									game.screen = new GameScreen(game);
									game.screen.setRecordingPath(path);
									game.setScreen(game.screen);

									game.resume();
									game.pause();
								}
							}
					);

					xf0 label0 = new xf0(recorderFiles[i].o(), titleStyle);
					ib.I0(label0).g().i().p(paddingX);

					hc deleteItem = new hc(removeDrawable);

					deleteItem.l(
							new if_() {
								@Override
								public void b(if_.a event, m1 actor) {
									// Set before rebuildPanel, which resets it to false and
									// re-reads recorderFiles so the arrays line up again.
									busy = true;

									hc t = (hc) event.e();
									int targetIndex = deleteButtons.indexOf(t);

									if (targetIndex > -1) {
										if (recorderFiles[targetIndex].g()) {
											recorderFiles[targetIndex].e();
										}

										rebuildPanel();
									}
								}
							}
					);

					deleteButtons.add(deleteItem);

					ib.I0(deleteItem).x(50f).k(50f).b(16).q(paddingY);

					panel.c1();
				}
				break;
			}
			case MUSIC: {
				root.I0(this.buildMenu()).j();

				// Kept as a field because the render step fills it later.
				musicGroup = new oh1();

				root.I0(new y81(musicGroup)).h();

				musicGroup.O0().v(5f * unit);

				texture = MainGame.getAssets().u("item_panel.png", vi1.class);
				region = new fj1(texture);
				drawable = new gj1(region);

				titleFont = new bb(l40.e.a("fonts/tahoma.fnt"));
				titleFont.q().l(0.9f);

				artistFont = new bb(l40.e.a("fonts/tahoma.fnt"));
				artistFont.q().l(0.7f);

				itemButtons.clear();

				songData.clear();
				// Without a helper no search starts and the list stays empty.
				if (game.helper != null) {
					ArrayList<HashMap<String, String>> entries = game.loader.entries;
					if (entries != null) {
						entries.clear();
					}

					// call runs on the executor, so loading is set from that thread.
					searchTask = executor.h(
							new b8<Void>() {

								@Override
								public Void call() {
									loading = true;

									l40.a.b("tes", "searchMuasik");
									game.helper.search();

									return null;
								}
							}
					);
				}
				break;
			}
			case ADS: {
				loading = false;

				root.I0(this.buildMenu()).j();

				oh1 panel = new oh1();

				root.I0(new y81(panel)).h();

				panel.O0().v(5f * unit);

				texture = MainGame.getAssets().u("ads_panel.png", vi1.class);
				region = new fj1(texture);
				drawable = new gj1(region);

				titleFont = new bb(l40.e.a("fonts/tahoma.fnt"));
				titleFont.q().l(0.9f);

				itemButtons.clear();

				songData.clear();
				loadAdEntries();

				for (int i = 0; i < songData.size(); i++) {
					panel.c1();
					HashMap<String, String> data = songData.get(i);

					hc ib = new hc(drawable);
					ib.a1(10f);
					panel.I0(ib);

					xf0.a titleStyle = new xf0.a();
					titleStyle.a = titleFont;

					itemButtons.add(ib);
					ib.l(
							new if_() {
								@Override
								public void b(if_.a event, m1 actor) {
									hc t = (hc) event.e();
									int targetIndex = itemButtons.indexOf(t);

									if (targetIndex > -1) {
										HashMap<String, String> data = songData.get(targetIndex);

										if (data != null) {
											String packageName = data.get("adsCom");

											if (packageName != null && game.helper != null) {
												game.helper.openStore(packageName);
											}
										}
									}
								}
							}
					);

					ib.O0().v(10f);

					vi1 iTexture = new vi1(l40.e.a(data.get("imgPath")));
					fj1 iRegion = new fj1(iTexture);
					gj1 iDrawable = new gj1(iRegion);

					l90 iActor = new l90(iDrawable);

					ib.I0(iActor).n(300f).h();

					ib.c1();

					xf0 label0 = new xf0(data.get("adsTitle"), titleStyle);
					ib.I0(label0);
					label0.r0(1);
				}
				break;
			}
		}

		// Alpha is forced to 0 so the action starts from invisible.
		root.U(root.v().a, root.v().b, root.v().c, 0f);
		root.j(z0.c(0.25f));
	}

	/**
	 * Selecting the current section does nothing. With no actors on the stage, the panel is built
	 * at once. Otherwise the first actor runs z0.d(0.25), a rebuild step, then z0.e().
	 */
	public final void switchSection(Section newSection) {
		if (section == newSection) return;

		section = newSection;

		if (uiStage.b0().w0().c == 0) {
			rebuildPanel();
		} else {
			// Given null for the transition and handed uiStage again only after rebuildPanel.
			l40.d.f(null);
			oh1 table = (oh1) uiStage.b0().w0().first();
			table.j(z0.f(
					z0.d(0.25f),
					new s0() {
						@Override
						public boolean b(float delta) {
							rebuildPanel();
							l40.d.f(uiStage);

							return true;
						}
					},
					z0.e()
			));
		}
	}
	
	@Override
	public void d () {
		l40.d.f(null);
	}
	
	/**
	 * texture holds only the last texture loaded.
	 */
	@Override
	public void a () {
		uiStage.a();
		texture.a();
		titleFont.a();
		artistFont.a();
	}
	
}
