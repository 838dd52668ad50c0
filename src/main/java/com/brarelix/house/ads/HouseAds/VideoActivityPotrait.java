/*
 * Shows a full-screen portrait video ad from a local file, with an app icon, title, description
 * and call-to-action, and reports what happens as string events to a listener. onCreate reads the
 * ad data from intent extras and takes the listener bound in AdHolder, then calls setupPlayer,
 * which creates the MediaPlayer and wires the surface, completion, countdown and click callbacks.
 * Playback starts only once the SurfaceView's surface exists, and when the video completes the
 * surface is swapped for the thumbnail image. A countdown in countText keeps the close button
 * hidden until hideCountdown reveals it. Each user exit finishes the activity and sends ON_CLOSE,
 * and onDestroy stops the timer and releases the player.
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
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import unnamed.AdEventListener;
import unnamed.AdHolder;
import unnamed.R;
import unnamed.IntentFactory;
import unnamed.Logger;

/**
 * The fields are shared between onCreate and the anonymous callbacks set up in setupPlayer, which
 * read them when they fire rather than when they are created.
 */
public class VideoActivityPotrait extends AppCompatActivity {

    /**
     * Set only from the ad bound in AdHolder and cleared in onDestroy, so every use is guarded by
     * a null check and the ad still runs without a listener.
     */
    public AdEventListener adListener;
    public Button ctaButton;
    public SurfaceView surfaceView;
    public ImageView closeButton,thumbnailView;
    public MediaPlayer mediaPlayer;
    public TextView countText;
    public CountDownTimer countDownTimer;
    /**
     * link decides where a tap leads, and videoPath is the local file that setupPlayer opens.
     */
    public String link,videoPath;
    /**
     * Chooses the countdown length and the placement label passed to IntentFactory; it is false
     * when the intent lacks the extra.
     */
    public boolean rewardMode;
    /**
     * Fits the video inside the screen while keeping its aspect ratio, so the side that would
     * overflow is pinned to the screen. For example, a 1920x1080 video gives 1.778, and on a
     * 1080x2340 screen (0.4615) the first branch applies: width 1080, height 1080 / 1.778 = 607. A
     * 720x1280 video (0.5625) on a 1080x1600 screen (0.675) takes the else branch: height 1600,
     * width 0.5625 * 1600 = 900.
     */
    public final void adjustVideoSize() {
        // The float cast keeps the fraction; integer division would turn 1920/1080 into 1.
        float videoProportion = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();

        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenProportion = (float) screenWidth / screenHeight;

        ViewGroup.LayoutParams lp = surfaceView.getLayoutParams();

        if (videoProportion > screenProportion) {
            lp.width = screenWidth;
            lp.height = (int) (screenWidth / videoProportion);
        } else {
            lp.width = (int) (videoProportion * screenHeight);
            lp.height = screenHeight;
        }
        surfaceView.setLayoutParams(lp);
    }
    /**
     * Countdown length in milliseconds, set each time onPrepared runs.
     */
    public long durationMillis;
    public final void setupPlayer() {
        // MediaPlayer.create prepares synchronously and returns null if the file can't be opened.
        // Every listener below assumes a non-null player, so without one the ad closes at once.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(videoPath)));
        if (mediaPlayer == null) {
            finish();
            if (adListener != null)
                adListener.onEvent("ON_CLOSE");
            return;
        }
        // On completion the video surface is hidden and the static thumbnail shown in its place,
        // which leaves the thumbnail as the tap target. ON_REWARD is sent on every completion,
        // whatever rewardMode is.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if(mediaPlayer.isPlaying())
                    mediaPlayer.stop();
                surfaceView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
                if(adListener != null)
                    adListener.onEvent("ON_REWARD");
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Rewarded videos count down the whole video, others a fixed 6 seconds
                if(rewardMode){
                    durationMillis = mediaPlayer.getDuration();
                } else {
                    durationMillis = 6000;
                }

                // A timer left from an earlier prepare is cancelled so two countdowns never write
                // to countText at once.
                if (countDownTimer != null){
                    countDownTimer.cancel();
                }
                // Ticks every second; integer division truncates, so 5,400 ms left shows 5. When
                // the time runs out, onFinish reveals the close button.
                countDownTimer = new CountDownTimer(durationMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        countText.setText(String.valueOf(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        hideCountdown();
                    }
                };
                countDownTimer.start();
            }
        });
        // Drawing needs a live surface, so the player is attached and started only in
        // surfaceCreated. That callback runs again when the activity comes back into view, which
        // resumes a paused video.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                // The size is adjusted after attaching the display, when the video dimensions are
                // read from the player.
                mediaPlayer.setDisplay(surfaceHolder);
                adjustVideoSize();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The player is detached and paused because it can't draw to a destroyed surface.
                // The null check covers the case where onDestroy has already released and cleared
                // it, and any exception from the player here is swallowed.
                Logger.log("Surface destroyed");
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.setDisplay(null);
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    }
                } catch (Exception e) {}
            }
        });

        // Shown after completion; a tap routes through the same logic as the surface and CTA taps
        // but sends no ON_CLICK.
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Web links first try an intent pinned to one browser package; resolveActivity
                // returns null when that package isn't installed, and then an unpinned VIEW intent
                // lets the system pick a handler.
                if(link.startsWith("http")){
                    final Intent toBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    toBrowser.setPackage("com.android.chrome");
                    if (toBrowser.resolveActivity(getPackageManager()) != null)
                        startActivity(toBrowser);
                    else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    finish();
                    if (adListener != null)
                        adListener.onEvent("ON_CLOSE");
                    return;
                }
                // Other links become store URIs from IntentFactory, tagged with the placement.
                // startActivity throws ActivityNotFoundException when nothing can open the store
                // URI, and the fallback URI is then opened instead.
                if (rewardMode) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(link, "VideoReward")));
                        if (adListener != null)
                            adListener.onEvent("ON_CLOSE");
                        finish();
                    } catch (ActivityNotFoundException exc) {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(link, "VideoReward")));
                        finish();
                        if (adListener != null)
                            adListener.onEvent("ON_CLOSE");
                    }
                    return;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(link, "VideoInterstitial")));
                    if (adListener != null)
                        adListener.onEvent("ON_CLOSE");
                    finish();
                } catch (ActivityNotFoundException exc) {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(link, "VideoInterstitial")));
                    finish();
                    if (adListener != null)
                        adListener.onEvent("ON_CLOSE");
                }
            }
        });
        // Tapping the playing video leads to the same destinations as the thumbnail.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(link.startsWith("http")){
                    final Intent toBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    toBrowser.setPackage("com.android.chrome");
                    if (toBrowser.resolveActivity(getPackageManager()) != null)
                        startActivity(toBrowser);
                    else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    finish();
                    if (adListener != null)
                        adListener.onEvent("ON_CLOSE");
                    return;
                }
                if (rewardMode) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(link, "VideoReward")));
                        if (adListener != null)
                            adListener.onEvent("ON_CLOSE");
                        finish();
                    } catch (ActivityNotFoundException exc) {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(link, "VideoReward")));
                        finish();
                        if (adListener != null)
                            adListener.onEvent("ON_CLOSE");
                    }
                    return;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(link, "VideoInterstitial")));
                    if (adListener != null)
                        adListener.onEvent("ON_CLOSE");
                    finish();
                } catch (ActivityNotFoundException exc) {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(link, "VideoInterstitial")));
                    finish();
                    if (adListener != null)
                        adListener.onEvent("ON_CLOSE");
                }
            }
        });
        // Only the CTA reports ON_CLICK, and it does so before navigating, so the listener sees
        // ON_CLICK and then ON_CLOSE.
        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adListener != null)
                    adListener.onEvent("ON_CLICK");
                if(link.startsWith("http")){
                    final Intent toBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                    toBrowser.setPackage("com.android.chrome");
                    if (toBrowser.resolveActivity(getPackageManager()) != null)
                        startActivity(toBrowser);
                    else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                    finish();
                    if (adListener != null)
                        adListener.onEvent("ON_CLOSE");
                    return;
                }
                if (rewardMode) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(link, "VideoReward")));
                        if (adListener != null)
                            adListener.onEvent("ON_CLOSE");
                        finish();
                    } catch (ActivityNotFoundException exc) {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(link, "VideoReward")));
                        finish();
                        if (adListener != null)
                            adListener.onEvent("ON_CLOSE");
                    }
                    return;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(link, "VideoInterstitial")));
                    if (adListener != null)
                        adListener.onEvent("ON_CLOSE");
                    finish();
                } catch (ActivityNotFoundException exc) {
                    startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(link, "VideoInterstitial")));
                    finish();
                    if (adListener != null)
                        adListener.onEvent("ON_CLOSE");
                }
            }
        });
    }

    /**
     * Back closes the ad at once, even while the countdown is still hiding the close button.
     */
    @Override
    public void onBackPressed() {
        finish();
        if(adListener != null)
            adListener.onEvent("ON_CLOSE");
    }

    /**
     * Called from the timer's onFinish; it sets the text to 0 because the last tick can show 1
     * before the time runs out.
     */
    public final void hideCountdown() {
        countText.setText("0");
        countText.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_video_potrait);
        // The bound ad is read once and cleared right after, and it is kept as the listener only
        // when it implements AdEventListener.
        if(AdHolder.getInstance().hasBoundAd()){
            if(AdHolder.getInstance().getBoundAd() instanceof AdEventListener)
                adListener = AdHolder.getInstance().getBoundAd();
            AdHolder.getInstance().clearBoundAd();
        }
        // ON_SHOW is sent before any extras are read or views looked up.
        if(adListener != null)
            adListener.onEvent("ON_SHOW");

        // Extras used: Extra1 link, Extra2 video file, Extra8 reward flag, Extra3 description,
        // Extra4 icon file, Extra5 title, Extra7 thumbnail file.
        link = getIntent().getStringExtra("Extra1");
        videoPath = getIntent().getStringExtra("Extra2");
        rewardMode = getIntent().getBooleanExtra("Extra8", false);
        surfaceView = findViewById(R.id.surfaceView);
        countText = findViewById(R.id.textCount);
        ctaButton = findViewById(R.id.houseAds_cta);
        ImageView appLogo = findViewById(R.id.houseAds_app_icon);
        TextView titleView = findViewById(R.id.houseAds_title);
        TextView descriptionView = findViewById(R.id.houseAds_description);
        thumbnailView = findViewById(R.id.videoView_thumbnail);
        // The thumbnail stays hidden until the completion listener swaps it in for the surface.
        thumbnailView.setVisibility(View.GONE);
        descriptionView.setText(getIntent().getStringExtra("Extra3"));
        String iconPath = getIntent().getStringExtra("Extra4");
        titleView.setText(getIntent().getStringExtra("Extra5"));
        String thumbnailPath = getIntent().getStringExtra("Extra7");
        Log.d("tesss", iconPath + " " + thumbnailPath);
        // decodeFile returns null when the file can't be decoded, and the view then keeps whatever
        // image the layout gives it.
        Bitmap logo = BitmapFactory.decodeFile(iconPath);
        if(logo != null){
            appLogo.setImageBitmap(logo);
        }
        Bitmap thumbnailBitmap = BitmapFactory.decodeFile(thumbnailPath);
        if(thumbnailBitmap != null){
            thumbnailView.setImageBitmap(thumbnailBitmap);
        }
        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adListener != null)
                    adListener.onEvent("ON_CLOSE");
                finish();
            }
        });
        // The views setupPlayer's listeners use must be found before it runs. If it finishes the
        // activity because the file won't open, the lines below still run on the closing activity.
        setupPlayer();
        // The close button starts hidden and the countdown visible; hideCountdown reverses both
        // when the timer ends.
        closeButton.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
    }
    @Override
    public void onDestroy() {
        // A countdown still running would update this activity's views after it is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // The player is released to free its decoder and cleared so the surfaceDestroyed
        // callback's null check skips it.
        if(mediaPlayer != null){
            mediaPlayer.release();
            mediaPlayer = null;
        }
        adListener = null;
        super.onDestroy();
    }
}
