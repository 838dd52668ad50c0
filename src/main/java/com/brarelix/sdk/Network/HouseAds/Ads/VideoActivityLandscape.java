/*
 * Plays a local video file as a full-screen landscape ad, with an icon, title, body, rating line
 * and call-to-action button filled from the starting intent's extras. onCreate takes the listener
 * from AdHolder, reads the extras and views, then calls initPlayer, which creates the MediaPlayer
 * and wires its callbacks and the click handlers. Playback starts once the surface exists, and the
 * prepared callback starts a countdown whose end calls onCountdownFinished to swap the counter for
 * the close button. Completion shows a still frame and sends ON_REWARD; closing, back, a
 * click-through or an unplayable file each send ON_CLOSE and finish, and onDestroy frees the
 * timer, player and listener.
 */
package com.brarelix.sdk.Network.HouseAds.Ads;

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

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.Random;

import unnamed.AdEventListener;
import unnamed.AdHolder;
import unnamed.R;
import unnamed.IntentFactory;
import unnamed.Logger;

/**
 * Landscape house-ad video screen. It ends through the close button once the countdown is over,
 * through back, or through a click-through. It reports ON_SHOW, ON_CLICK, ON_CLOSE and ON_REWARD
 * to the listener taken from AdHolder.
 */
public class VideoActivityLandscape extends AppCompatActivity {
    /**
     * The thumbnail shows the video's first-frame image in place of the surface after playback
     * completes, and also acts as a click-through target.
     */
    public ImageView thumbnailView, closeButton;
    public MediaPlayer mediaPlayer;

    public AdEventListener listener;
    public String targetUrl, videoPath;
    /**
     * Length of the countdown before the close button appears: the video's own duration for
     * rewarded ads, otherwise a fixed 6000 ms.
     */
    public long durationMillis;
    public SurfaceView surfaceView;
    /**
     * Read once from the intent; it picks both the countdown length and the placement label passed
     * to IntentFactory on a store click-through.
     */
    public boolean reward;
    public CountDownTimer countDownTimer;
    public TextView countText;
    /**
     * Set true only by onCountdownFinished, once the close button has been revealed.
     */
    public boolean countdownFinished = false;
    public Button ctaButton;

    /**
     * The views that initPlayer and its callbacks touch must be assigned before it runs, so the
     * lookups come first and initPlayer is called near the end.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_video_landscape);

        //Init AdListener ...
        if (AdHolder.getInstance().hasBoundAd()) {
            // The listener is taken only while an ad is available. The holder's copy is then
            // cleared, so from here on this activity alone holds it until onDestroy drops it.
            if (AdHolder.getInstance().getBoundAd() instanceof AdEventListener)
                listener = AdHolder.getInstance().getBoundAd();
            AdHolder.getInstance().clearBoundAd();
        }
        // ON_SHOW goes out before any extra is read or the player is created, so it is sent even
        // when the video then proves unplayable.
        if (listener != null) listener.onEvent("ON_SHOW");

        //Get the target URL or package ...
        targetUrl = getIntent().getStringExtra("Extra1");
        //Get the AppIcon Path ...
        String iconPath = getIntent().getStringExtra("Extra4");
        //Now the Title from LandscapeText
        String landscapeTitle = getIntent().getStringExtra("Extra5");
        //Now Video First Frame Image ...
        String bitmapPath = getIntent().getStringExtra("Extra7");
        // Get the video file path from the Intent
        videoPath = getIntent().getStringExtra("Extra2");
        // Missing extra defaults to false, giving the 6-second non-rewarded countdown.
        reward = getIntent().getBooleanExtra("Extra8", false);

        //Cta Button ...
        Button btnCTA = findViewById(R.id.houseAds_cta);
        //App Icon ...
        ImageView appIcon = findViewById(R.id.houseAds_app_icon);
        TextView txtTitle = findViewById(R.id.houseAds_title);
        TextView txtBody = findViewById(R.id.houseAds_description);

        thumbnailView = findViewById(R.id.videoView_thumbnail);
        //Look for review text ...
        TextView txtRating = findViewById(R.id.txt_review);
        // The layout may lack a rating view, in which case no rating text is set.
        if (txtRating != null) {
            // Generate a random review count between 5036 and 15372
            // nextInt(10337) yields 0..10336, so the shifted result stays within the stated range.
            int reviewCount = new Random().nextInt(10337) + 5036;

            // Pick a rating of 4.1, 4.2 or 4.3 from the count
            switch (reviewCount % 3) {
                // Example: a count of 5036 gives 5036 % 3 = 2, which falls to the default branch
                // and shows "4.3- 5,036 Review"; %,d adds the locale's grouping separator.
                case 0:
                    txtRating.setText(String.format("4.1- %,d Review", reviewCount));
                    break;
                case 1:
                    txtRating.setText(String.format("4.2- %,d Review", reviewCount));
                    break;
                default:
                    txtRating.setText(String.format("4.3- %,d Review", reviewCount));
                    break;
            }
        }
        //Setting Texts ...
        txtBody.setText(getIntent().getStringExtra("Extra3"));
        //Setting Icon ...
        Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);
        txtTitle.setText(landscapeTitle);

        Bitmap bitmap = BitmapFactory.decodeFile(bitmapPath);
        // decodeFile yields null for a missing or undecodable file, and the image views then keep
        // whatever the layout gives them.
        if (iconBitmap != null) appIcon.setImageBitmap(iconBitmap);
        if (bitmap != null) thumbnailView.setImageBitmap(bitmap);

        surfaceView = findViewById(R.id.surfaceView);
        countText = findViewById(R.id.textCount);
        ctaButton = findViewById(R.id.houseAds_cta);
        // The thumbnail stays hidden while the video plays and is shown again by the completion
        // callback.
        thumbnailView.setVisibility(View.GONE);

        closeButton = findViewById(R.id.button_close);
        // Usable only once onCountdownFinished makes it visible, as it is hidden at the end of
        // onCreate.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                //If Close Button is Clicked ...
                if (listener != null) listener.onEvent("ON_CLOSE");
                finish();
            }
        });

        countdownFinished = false;
        // Runs after surfaceView, thumbnailView and ctaButton are assigned, since initPlayer
        // attaches callbacks and click handlers to them.
        initPlayer(); // Initialize the media player
        closeButton.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
    }

    public final void initPlayer() {
        // MediaPlayer.create both builds and prepares the player from the file URI, so the player
        // is ready to start as soon as a display surface exists.
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(videoPath))); // Create the MediaPlayer from the local video file
        // create returns null for a file it can't play; the ad then closes at once.
        if (mediaPlayer == null) {
            // Returning here leaves the player, surface and click handlers unwired; onCreate still
            // continues and hides the close button.
            finish();
            if (listener != null) listener.onEvent("ON_CLOSE");
            return;
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override public void onCompletion(MediaPlayer mp) {
                // Hides the surface and shows the still frame so the ad ends on a tappable image;
                // ON_REWARD is sent on every completion, whatever the reward flag.
                if (mediaPlayer.isPlaying()) mediaPlayer.stop();
                surfaceView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
                if (listener != null) listener.onEvent("ON_REWARD");
            }
        });


        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mp) {

                // For a rewarded ad the close button waits for the whole video, so its length in
                // milliseconds becomes the countdown length.
                if (reward) durationMillis = mediaPlayer.getDuration();
                else durationMillis = 6000;
                // Cancelling any earlier timer keeps a repeated prepare from leaving two
                // countdowns writing to the same counter.
                if (countDownTimer != null) countDownTimer.cancel();

                // Ticks every second; the counter shows whole seconds left by integer division, so
                // 5999 ms shows 5 and 999 ms shows 0.
                countDownTimer = new CountDownTimer(durationMillis, 1000) {
                    @Override public void onTick(long millisUntilFinished) {
                        long secondsRemaining = millisUntilFinished / 1000;
                        countText.setText(String.valueOf(secondsRemaining));
                    }

                    @Override public void onFinish() {
                        onCountdownFinished();
                    }
                };
                countDownTimer.start();
            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override public void surfaceCreated(SurfaceHolder holder) {
                // The video can only render once a surface exists, so the display is attached and
                // playback started here rather than in onCreate.
                mediaPlayer.setDisplay(holder);
                // Adjust SurfaceView maintaining aspect ratio ...
                fitVideoToScreen();

                // After surfaceDestroyed has paused playback, a recreated surface resumes it from
                // the paused position; the check avoids calling start on a player already running.
                if (!mediaPlayer.isPlaying()) mediaPlayer.start();
            }

            @Override public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            // Detaches the surface being torn down and pauses playback; mediaPlayer is null here
            // once onDestroy has released it, so a late callback skips the player, and any
            // exception is ignored.
            @Override public void surfaceDestroyed(SurfaceHolder holder) {
                Logger.log("Surface destroyed");
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.setDisplay(null);
                        if (mediaPlayer.isPlaying()) mediaPlayer.pause();
                    } catch (Exception e) {

                    }
                }
            }
        });

        //On Click Listeners ...
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            // Tapping the still frame takes the same route as the call-to-action button but sends
            // no ON_CLICK, only ON_CLOSE.
            @Override public void onClick(View view) {
                // Targets starting with "http" open as web pages; anything else is handed to
                // IntentFactory as a store target.
                if (targetUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    intent.setPackage("com.android.chrome");
                    // A specific browser package is tried first; if nothing resolves, the plain
                    // VIEW intent lets the system choose any handler.
                    if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                    else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                } else {
                    if (reward) {
                        try {
                            // The store URI is tried first; if no activity can handle it, the
                            // catch opens the fallback URI built from the same target and label.
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoReward")));
                            if (listener != null) listener.onEvent("ON_CLOSE");
                            finish();
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoReward")));
                            finish();
                            if (listener != null) listener.onEvent("ON_CLOSE");
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoInterstitial")));
                            if (listener != null) listener.onEvent("ON_CLOSE");
                            finish();
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoInterstitial")));
                            finish();
                            if (listener != null) listener.onEvent("ON_CLOSE");
                        }
                    }
                }
            }
        });

        // Tapping the playing video behaves exactly like tapping the thumbnail.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (targetUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    intent.setPackage("com.android.chrome");
                    if (intent.resolveActivity(getPackageManager()) != null) startActivity(intent);
                    else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                } else {
                    if (reward) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoReward")));
                            if (listener != null) listener.onEvent("ON_CLOSE");
                            finish();
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoReward")));
                            finish();
                            if (listener != null) listener.onEvent("ON_CLOSE");
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoInterstitial")));
                            if (listener != null) listener.onEvent("ON_CLOSE");
                            finish();
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoInterstitial")));
                            finish();
                            if (listener != null) listener.onEvent("ON_CLOSE");
                        }
                    }
                }
            }
        });

        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Only the call-to-action button reports ON_CLICK, sent before the destination is
                // opened and before ON_CLOSE.
                if (listener != null) listener.onEvent("ON_CLICK");
                if (targetUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    intent.setPackage("com.android.chrome");
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivity(intent);
                    else
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                } else {
                    if (reward) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoReward")));
                            if (listener != null) listener.onEvent("ON_CLOSE");
                            finish();
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoReward")));
                            finish();
                            if (listener != null) listener.onEvent("ON_CLOSE");
                        }
                    } else {
                        try {
                            // Non-rewarded ads pass the "VideoInterstitial" label where rewarded
                            // ads pass "VideoReward"; the branches are otherwise identical.
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "VideoInterstitial")));
                            if (listener != null) listener.onEvent("ON_CLOSE");
                            finish();
                        } catch (ActivityNotFoundException ex) {
                            startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "VideoInterstitial")));
                            finish();
                            if (listener != null) listener.onEvent("ON_CLOSE");
                        }
                    }
                }
            }
        });
    }

    /**
     * Called from the countdown's onFinish; it replaces the seconds counter with the close button.
     */
    public final void onCountdownFinished() {
        countdownFinished = true;
        countText.setText("0");
        countText.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    /**
     * Back exits at any time, even before the countdown ends, and reports ON_CLOSE just like the
     * close button.
     */
    @Override public void onBackPressed() {
        finish();
        if (listener != null) listener.onEvent("ON_CLOSE");
    }

    @Override public void onDestroy() {
        // A countdown still running would update this activity's views after it is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        // Releasing frees the player's native resources; nulling the field lets the null check in
        // surfaceDestroyed skip a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Clearing the listener ensures no event reaches it after this screen is gone.
        listener = null;
        super.onDestroy();
    }

    /**
     * Scales the surface to the largest size that fits the screen while keeping the video's
     * proportions, letterboxing on one axis.
     */
    public final void fitVideoToScreen() {
        // 1. Calculate video aspect ratio
        float videoAspectRatio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();

        // 2. Get screen dimensions
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        float screenAspectRatio = (float) screenWidth / screenHeight;

        // 3. Calculate new layout parameters
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        // Example: a 1920x800 video (2.4) on a 2400x1080 screen (about 2.22) is wider, giving
        // 2400x1000; a 1280x720 video (about 1.78) on the same screen takes the else branch,
        // giving 1920x1080.
        if (videoAspectRatio > screenAspectRatio) {
            // Video is wider than screen, fit screen width
            layoutParams.width = screenWidth;
            layoutParams.height = (int) (screenWidth / videoAspectRatio);
        } else {
            // Video is taller than screen, fit screen height
            layoutParams.width = (int) (screenHeight * videoAspectRatio);
            layoutParams.height = screenHeight;
        }

        // 4. Apply new layout parameters
        surfaceView.setLayoutParams(layoutParams);
    }
}
