/*
 * Hosts a libGDX game inside an Android activity and exposes platform services to it through the
 * PauseControl interface: banner and interstitial ads, a store link, sound playback and a
 * music-library scan. Calls from the game are moved onto handlers: ad requests go to main-looper
 * handlers keyed by the codes 0 and 1, and permission and store work is posted to
 * permissionHandler. Once storage or audio permission is granted, MediaStore music is loaded into
 * the ResultTable that is shared with MainGame. The ad layer and the audio player are created in
 * onCreate and follow the activity's pause, resume and destroy calls.
 */
package com.dalvivo.kendangdangdutkomplit;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Window;
import android.widget.FrameLayout;

import com.GarroTra.AudioPlayer.Player;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.BannerAds;
import unnamed.MainGame;
import unnamed.PauseControl;
import unnamed.ResultTable;

public class AndroidLauncher extends AndroidApplication implements PauseControl {

	public BannerAds bannerAds;
	public Player audioPlayer;
	/**
	 * hideCode and showCode are the Message.what values both handlers switch on.
	 */
	public final int hideCode = 0;
	public final int showCode = 1;
	/**
	 * Created with no looper argument, so it posts to the looper of the thread that constructs the
	 * activity.
	 */
	public final Handler permissionHandler = new Handler();
	/**
	 * The same ResultTable instance is handed to MainGame in onCreate, so rows set after a
	 * permission grant become visible to the game.
	 */
	public ResultTable songStore = new ResultTable();
	public Handler bannerHandler, interstitialHandler;
	public ArrayList<HashMap<String, String>> songs;

	public AndroidLauncher() {

		// banner handler setup
		bannerHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case hideCode:
						Log.d("AndroidLauncher", "Banner Hide");
						bannerAds.hideBanner();
					break;
					case showCode:
						Log.d("AndroidLauncher", "Banner Show");
						bannerAds.showBanner();
					break;
				}
			}
		};

		// interstitial handler setup
		interstitialHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case hideCode:
						// For hideCode, the interstitial is shown only if one is ready; otherwise
						// a load is started and nothing is shown.
						if (bannerAds.isInterstitialReady()) {
							bannerAds.showInterstitial();
						} else {
							bannerAds.loadInterstitial();
						}
					break;
					case showCode:
						bannerAds.showInterstitial();
					break;
				}
			}
		};

		// song library array
		songs = new ArrayList<>();

	}

	// audio permission
	private void requestAudioPermission() {

		// From API 33 (TIRAMISU) on, this single media permission replaces the external-storage
		// pair.
		String[] permissions = {
				Manifest.permission.READ_MEDIA_AUDIO
		};

		PermissionHandler requestCallback = new PermissionHandler() {
			@Override
			public void onGranted() {
				// getting the songs library
				if (songStore.rows != null) songStore.rows.clear();
				// loadSongs returns the shared songs list itself, so after the first grant rows
				// and songs are the same list; clearing rows empties it before the reload refills
				// it.
				songStore.rows = loadSongs();
			}
		};

		Permissions.check(this, permissions, "Read and Write storage permissions are required.",
				new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Info"), requestCallback);

	}

	// storage permission
	private void requestStoragePermission() {

		String[] permissions = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		PermissionHandler requestCallback = new PermissionHandler() {
			@Override
			public void onGranted() {
				// getting the songs library
				if (songStore.rows != null) songStore.rows.clear();
				songStore.rows = loadSongs();
			}
		};

		Permissions.check(this, permissions, "Read and Write storage permissions are required.",
				new Permissions.Options().setSettingsDialogTitle("Warning!").setRationaleDialogTitle("Info"), requestCallback);

	}

	private void openPlayStore(String packageName) {

		Log.d("AndroidLauncher", packageName);

		try {
			// using app scheme
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + packageName)));
		}catch (ActivityNotFoundException e) {
			// using web scheme
			Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
			// If nothing can open the web URL either, the request is dropped silently.
			if (store.resolveActivity(getPackageManager()) != null) {
				startActivity(store);
			}
		}

	}

	public ArrayList<HashMap<String, String>> loadSongs() {

		// Clearing first makes each call a full rescan rather than an append.
		songs.clear();

		String[] projection = {
				MediaStore.Audio.Media._ID,
				MediaStore.Audio.Media.ARTIST,
				MediaStore.Audio.Media.TITLE,
				MediaStore.Audio.Media.DATA,
		};

		// Sort and Store in a Cursor Object
		Cursor cursor = getContentResolver().query(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				projection, MediaStore.Audio.Media.IS_MUSIC + " != 0",
				null, MediaStore.Audio.Media.TITLE + " ASC");

		if (cursor != null) {
			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {

					HashMap<String, String> songInfo = new HashMap<>();
					// Column indexes follow the projection order: 1 is artist, 2 is title, 3 is
					// the file path.
					songInfo.put("songTitle", cursor.getString(2));
					songInfo.put("songArtist", cursor.getString(1));
					songInfo.put("songPath", cursor.getString(3));

					songs.add(songInfo);

				}

			}

			cursor.close();
		}

		// A null cursor or an empty result returns the list empty.
		return songs;

	}

	public final String readRawResource(Context context, int resourceId) {

		InputStream inputStream = context.getResources().openRawResource(resourceId);
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

		// The resource is copied in 1024-byte chunks and converted to text with the platform
		// default charset.
		byte[] buffer = new byte[1024];

		try {
			int length;
			while ((length = inputStream.read(buffer)) != -1) {
				byteArrayOutputStream.write(buffer, 0, length);
			}
			byteArrayOutputStream.close();
			inputStream.close();
		} catch (IOException e) {
			// take no action
		}

		return byteArrayOutputStream.toString();

	}

	@Override
	public void requestStoragePermissions() {
		// based on API Level
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			// Permission requests are posted rather than run directly, so they execute on
			// permissionHandler's thread.
			permissionHandler.post(this::requestAudioPermission);
		}else {
			permissionHandler.post(this::requestStoragePermission);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content view is set, so it comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		FrameLayout layout = new FrameLayout(this);

		// Configure Android App
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useImmersiveMode = true;

		MainGame mainGame = new MainGame();
		// MainGame is wired to the shared result table and to this activity as its PauseControl
		// before libGDX starts it.
		mainGame.results = songStore;
		mainGame.pauseControl = this;

		// The game view fills the FrameLayout; the ad layer is created only after the content view
		// is set.
		layout.addView(initializeForView(mainGame, config));
		setContentView(layout);

		bannerAds = new BannerAds(this);
		bannerAds.setLayoutMode(2);

		// set and initialize the configuration
		// The raw data resource is handed to the ad layer as text; a failed read passes whatever
		// was read.
		bannerAds.setConfig(readRawResource(this, R.raw.data));

		// top right position
		bannerAds.setPosition("BANNER", "ATAS_KANAN");

		// initialize ads
		bannerAds.init();

		// load banner ad
		bannerAds.loadBanner();

		// initialize audio player
		audioPlayer = new Player(this);
		config.useAccelerometer = false;
		config.useCompass = false;

	}

	@Override
	public void onDestroy() {
		// The ad layer and the audio player are released after the superclass teardown.
		super.onDestroy();
		bannerAds.destroy();
		audioPlayer.release();
	}

	@Override
	public void onPause() {
		super.onPause();
		bannerAds.pause();
	}

	@Override
	public void onResume() {
		super.onResume();
		bannerAds.resume();
	}

	@Override
	public void openStore(String packageName) {
		if (packageName != null) {
			// A null package name is ignored; otherwise the store lookup is posted to
			// permissionHandler.
			permissionHandler.post(() -> openPlayStore(packageName));
		}
	}

	@Override
	public void playSound(String sound, float volume) {
		// Passed straight to the audio player, with no thread hop.
		audioPlayer.playSound(sound, volume);
	}

	@Override
	public void setBannerVisible(boolean isVisible) {
		// send banner handler
		bannerHandler.sendEmptyMessage(isVisible ? showCode : hideCode);
	}

	@Override
	public void showInterstitial(boolean showNow) {
		// send interstitial handler
		interstitialHandler.sendEmptyMessage(showNow ? showCode : hideCode);

	}

}
