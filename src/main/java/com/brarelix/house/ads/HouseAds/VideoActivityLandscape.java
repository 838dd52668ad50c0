/*
 * Plays a landscape video ad from a local file, with its icon, headline, description and end-card
 * thumbnail read from paths and text passed as intent extras. onCreate takes the event listener
 * from AdHolder, fills the views and calls setupPlayer. setupPlayer builds the MediaPlayer and
 * wires its callbacks: the surface callback attaches the display and starts playback, the prepared
 * callback runs a countdown that ends in showCloseButton, and completion swaps the video for the
 * thumbnail and fires ON_REWARD. Taps on the video, thumbnail or call-to-action button open the
 * target in a browser or through a store link from IntentFactory, then finish. The player and
 * timer are shared by these callbacks and released in onDestroy.
 */
package com.brarelix.house.ads.HouseAds;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import unnamed.IntentFactory;
import unnamed.AdEventListener;
import unnamed.AdHolder;
import unnamed.R;
import unnamed.Logger;

public class VideoActivityLandscape extends AppCompatActivity {

    /**
     * Read from Extra1. A value starting with "http" opens in a browser; any other value goes to
     * IntentFactory as a store target.
     */
    public String targetUrl;
    public SurfaceView surfaceView;
    public MediaPlayer mediaPlayer;
    /**
     * Read from Extra2 as a local file path and opened with Uri.fromFile.
     */
    public String videoPath;
    public Button ctaButton;
    /**
     * Read from Extra8, false when absent. It sets the countdown length and picks the
     * "VideoReward" or "VideoInterstitial" tag sent to IntentFactory.
     */
    public boolean rewardEnabled;
    public ImageView closeButton;
    public TextView countView;
    /**
     * Set only in the prepared callback: the full video length or a fixed 6000 ms.
     */
    public long durationMillis;
    public CountDownTimer countDownTimer;
    public ImageView thumbnailView;
    /**
     * Stays null when AdHolder held no listener, so every event call is guarded.
     */
    public AdEventListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_video_landscape);

        // The listener is handed over through the AdHolder singleton and cleared once taken, so a
        // later ad cannot pick up this one. A listener of another type is still cleared, and no
        // events fire.
        if (AdHolder.getInstance().hasBoundAd()) {
            if (AdHolder.getInstance().getBoundAd() instanceof AdEventListener) listener = AdHolder.getInstance().getBoundAd();
            AdHolder.getInstance().clearBoundAd();
        }
        // ON_SHOW fires before the video is opened. An unplayable file still gives ON_SHOW and
        // then ON_CLOSE from setupPlayer.
        if (listener != null) listener.onEvent("ON_SHOW");

        targetUrl = getIntent().getStringExtra("Extra1");
        videoPath = getIntent().getStringExtra("Extra2");
        rewardEnabled = getIntent().getBooleanExtra("Extra8", false);

        ctaButton = findViewById(R.id.houseAds_cta);
        ImageView appIcon = findViewById(R.id.houseAds_app_icon);
        TextView headlineView = findViewById(R.id.houseAds_title);
        TextView descriptionView = findViewById(R.id.houseAds_description);
        thumbnailView = findViewById(R.id.videoView_thumbnail);

        descriptionView.setText(getIntent().getStringExtra("Extra3"));
        String iconPath = getIntent().getStringExtra("Extra4");
        headlineView.setText(getIntent().getStringExtra("Extra5"));
        String thumbnailPath = getIntent().getStringExtra("Extra7");

        // decodeFile returns null when the file can't be decoded; the layout's own image then
        // stays.
        Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);
        if (iconBitmap != null) appIcon.setImageBitmap(iconBitmap);

        Bitmap thumbnailBitmap = BitmapFactory.decodeFile(thumbnailPath);
        if (thumbnailBitmap != null) thumbnailView.setImageBitmap(thumbnailBitmap);

        surfaceView = findViewById(R.id.surfaceView);
        countView = findViewById(R.id.textCount);

        // Hidden while the video plays; the completion callback shows it as the tappable end card.
        thumbnailView.setVisibility(View.GONE);

        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(view -> {
            if (listener != null) listener.onEvent("ON_CLOSE");
            finish();
        });

        // setupPlayer may call finish, but the two lines after still run, because finish only
        // schedules teardown.
        setupPlayer();

        // The close button stays hidden until the countdown's onFinish calls showCloseButton.
        closeButton.setVisibility(View.GONE);
        countView.setVisibility(View.VISIBLE);
    }

    public final void setupPlayer() {
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(videoPath)));
        // create returns null for a file it can't play; the ad then closes at once.
        if (mediaPlayer == null) {
            finish();
            if (listener != null) listener.onEvent("ON_CLOSE");
            return;
        }
        mediaPlayer.setOnCompletionListener(mp -> {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            // ON_REWARD fires whenever playback completes, whether rewardEnabled is set or not.
            surfaceView.setVisibility(View.GONE);
            thumbnailView.setVisibility(View.VISIBLE);
            if (listener != null) listener.onEvent("ON_REWARD");
        });

        mediaPlayer.setOnPreparedListener(mp -> {
            // Rewarded videos must be watched in full; others can be closed after 6 seconds
            if (rewardEnabled) durationMillis = mediaPlayer.getDuration();
            else durationMillis = 6000;
            // Cancels a timer left from an earlier prepare, so two countdowns never write to
            // countView at once.
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = new CountDownTimer(durationMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction: 5999 ms left shows "5" and 999 ms shows
                    // "0".
                    countView.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    showCloseButton();
                }
            };
            countDownTimer.start();
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(@NonNull SurfaceHolder holder) {
                // The display is set before start so frames have a surface. fitVideoToScreen runs
                // here because it needs the player's video size.
                mediaPlayer.setDisplay(holder);
                fitVideoToScreen();
                // After surfaceDestroyed pauses the player, a new surface resumes it from the same
                // point.
                if (!mediaPlayer.isPlaying()) mediaPlayer.start();
            }

            @Override
            public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
                Logger.log("Surface destroyed");
                if (mediaPlayer != null) {
                    try {
                        // Detaches the player from the surface that is being destroyed. Any
                        // exception from a player in the wrong state is ignored so teardown goes
                        // on.
                        mediaPlayer.setDisplay(null);
                        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        // Tapping the end card follows the same three routes as the surface and button handlers
        // below: browser, rewarded store link or interstitial store link.
        thumbnailView.setOnClickListener(view -> {
            // "https" also matches this prefix.
            if(targetUrl.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                // Pins the intent to the named browser package. resolveActivity returns null when
                // that package is absent, and the else branch lets any app that handles the link
                // open it.
                intent.setPackage("com.android.chrome");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                }
                finish();
                if (listener != null) listener.onEvent("ON_CLOSE");
            } else if (rewardEnabled) {
                try {
                    // startActivity throws ActivityNotFoundException when no app handles the store
                    // URI; the catch then opens the fallback URI that IntentFactory builds from
                    // the same target and tag.
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoReward")));
                    if (listener != null) listener.onEvent("ON_CLOSE");
                    finish();
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoReward")));
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                }
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoInterstitial")));
                    if (listener != null) listener.onEvent("ON_CLOSE");
                    finish();
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoInterstitial")));
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                }
            }
        });

        // Tapping the playing video does the same as tapping the thumbnail.
        surfaceView.setOnClickListener(view -> {
            if(targetUrl.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                intent.setPackage("com.android.chrome");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                }
                finish();
                if (listener != null) listener.onEvent("ON_CLOSE");
            } else if (rewardEnabled) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoReward")));
                    if (listener != null) listener.onEvent("ON_CLOSE");
                    finish();
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoReward")));
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                }
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoInterstitial")));
                    if (listener != null) listener.onEvent("ON_CLOSE");
                    finish();
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoInterstitial")));
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                }
            }
        });

        ctaButton.setOnClickListener(v -> {
            // Only the button fires ON_CLICK, and it does so before ON_CLOSE. Taps on the video or
            // thumbnail fire only ON_CLOSE.
            if (listener != null) listener.onEvent("ON_CLICK");
            if(targetUrl.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                intent.setPackage("com.android.chrome");
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                }
                finish();
                if (listener != null) listener.onEvent("ON_CLOSE");
            } else if (rewardEnabled) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoReward")));
                    if (listener != null) listener.onEvent("ON_CLOSE");
                    finish();
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoReward")));
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                }
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoInterstitial")));
                    if (listener != null) listener.onEvent("ON_CLOSE");
                    finish();
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoInterstitial")));
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                }
            }
        });
    }

    // Scales the surface to the largest size that keeps the video's aspect ratio
    public final void fitVideoToScreen() {
        // Worked case: a 1920x1080 video has ratio 1.778. On a 2400x1080 screen (ratio 2.222) the
        // video ratio is smaller, so the else branch gives width 1.778 × 1080 = 1920 and height
        // 1080, leaving bars at the sides.
        float videoRatio = mediaPlayer.getVideoWidth() / (float) mediaPlayer.getVideoHeight();
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenRatio = screenWidth / (float) screenHeight;

        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();

        // A video wider than the screen fills the width, and its height is reduced to keep the
        // ratio.
        if (videoRatio > screenRatio) {
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth / videoRatio);
        } else {
            layoutParams.width = (int) (videoRatio * screenHeight);
            layoutParams.height = screenHeight;
        }

        surfaceView.setLayoutParams(layoutParams);
    }

    public final void showCloseButton() {
        // Called from the timer's onFinish. It sets "0" because integer division can skip that
        // final value.
        countView.setText("0");
        countView.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        // A countdown still running would update this activity's views after it is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulled so the surfaceDestroyed callback, which checks for null, skips a released
            // player.
            mediaPlayer = null;
        }
        // Dropped so callbacks that arrive late can't fire events for this ad.
        listener = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes at once, even while the countdown runs, and the superclass's back handling
        // is not called.
        finish();
        if (listener != null) listener.onEvent("ON_CLOSE");
    }

}
