/*
 * Plays a locally stored house-ad video full screen in portrait, alongside the ad's title,
 * description, icon and call-to-action button, and lets the user close it once a countdown runs
 * out. onCreate reads the ad's data from the launching Intent, takes the one-shot event listener
 * from the shared AdHolder and calls initPlayer. initPlayer wires up the MediaPlayer, the
 * countdown, the drawing surface and the click routing. Events reach that listener as strings:
 * ON_SHOW on creation, ON_CLICK from the button, ON_REWARD when playback completes and ON_CLOSE
 * whenever the screen is left. The player and timer are released in onDestroy.
 */
package com.brarelix.sdk.Network.HouseAds.Ads;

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

import unnamed.IntentFactory;
import unnamed.AdEventListener;
import unnamed.AdHolder;
import unnamed.R;
import unnamed.Logger;

public class VideoActivityPotrait extends AppCompatActivity {
    private ImageView closeButton;
    private TextView countText;
    /**
     * Target of every click. A value starting with "http" opens in a browser; anything else is
     * turned into a store link by IntentFactory.
     */
    private String url;
    private MediaPlayer mediaPlayer;
    private SurfaceView surfaceView;
    private ImageView thumbnailView;
    /**
     * Path of the video file on local storage, passed to MediaPlayer.create.
     */
    private String videoPath;
    private CountDownTimer countDownTimer;
    private Button ctaButton;
    /**
     * Countdown length in ms, set when the player is prepared: the full video length in reward
     * mode, else 6000.
     */
    private long durationMillis;
    private boolean countdownFinished = false;
    /**
     * Reward mode, from the Intent's "Extra8" flag (false when absent). It lengthens the countdown
     * and picks the "VideoReward" tag for store links.
     */
    private boolean rewardEnabled;
    /**
     * Null when AdHolder held no usable listener, so every event call is guarded.
     */
    private AdEventListener adListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_video_potrait);

        // The listener is taken from the shared AdHolder only when it is ready, then cleared
        // there, so this activity alone delivers events for this showing. If it is not ready, no
        // events are sent at all.
        if (AdHolder.getInstance().hasBoundAd()) {
            if (AdHolder.getInstance().getBoundAd() instanceof AdEventListener) {
                adListener = AdHolder.getInstance().getBoundAd();
            }
            AdHolder.getInstance().clearBoundAd();
        }
        if (adListener!=null) adListener.onEvent("ON_SHOW");

        // Ad data arrives as Intent extras with keys from Extra1 to Extra8; a missing string extra
        // yields null.
        url = getIntent().getStringExtra("Extra1");
        videoPath = getIntent().getStringExtra("Extra2");
        rewardEnabled = getIntent().getBooleanExtra("Extra8", false);

        findViewById(R.id.houseAds_cta);
        ImageView appIconImageView = findViewById(R.id.houseAds_app_icon);
        TextView titleTextView = findViewById(R.id.houseAds_title);
        TextView descriptionTextView = findViewById(R.id.houseAds_description);
        thumbnailView = findViewById(R.id.videoView_thumbnail);
        TextView txtReview = findViewById(R.id.txt_review);
        if (txtReview != null) {
            // nextInt(10337) gives 0..10336, so the count spans 5036..15372. Its remainder mod 3
            // picks one of three prefixes, e.g. 6000 % 3 = 0 selects "4.1-". The %,d format groups
            // digits, printing 6,000 in an English locale.
            int randomReviewCount = new Random().nextInt(10337) + 5036;
            switch (randomReviewCount % 3) {
                case 0:
                    txtReview.setText(String.format("4.1- %,d Review", randomReviewCount));
                    break;
                case 1:
                    txtReview.setText(String.format("4.2- %,d Review", randomReviewCount));
                    break;
                default:
                    txtReview.setText(String.format("4.3- %,d Review", randomReviewCount));
                    break;
            }
        }
        descriptionTextView.setText(getIntent().getStringExtra("Extra3"));
        String iconImagePath = getIntent().getStringExtra("Extra4");
        titleTextView.setText(getIntent().getStringExtra("Extra5"));
        String videoThumbnailPath = getIntent().getStringExtra("Extra7");

        // decodeFile returns null for a null path or an unreadable image, which leaves the
        // layout's default image in place.
        Bitmap iconBitmap = BitmapFactory.decodeFile(iconImagePath);
        if (iconBitmap != null) {
            appIconImageView.setImageBitmap(iconBitmap);
        }

        Bitmap thumbnailBitmap = BitmapFactory.decodeFile(videoThumbnailPath);
        if (thumbnailBitmap != null) {
            thumbnailView.setImageBitmap(thumbnailBitmap);
        }

        surfaceView = findViewById(R.id.surfaceView);
        countText = findViewById(R.id.textCount);
        ctaButton = findViewById(R.id.houseAds_cta);
        // The thumbnail stays hidden during playback. Only the completion listener shows it, after
        // which it acts as a clickable end card.
        thumbnailView.setVisibility(View.GONE);

        closeButton = findViewById(R.id.button_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adListener!=null) adListener.onEvent("ON_CLOSE");
                finish();
            }
        });

        // initPlayer runs after the views are found because its listeners use surfaceView,
        // thumbnailView and countText. If it calls finish early, the statements after it still
        // run.
        countdownFinished = false;
        initPlayer();
        // The close control stays hidden until showCloseButton runs at the end of the countdown,
        // and the number counts down in its place.
        closeButton.setVisibility(View.GONE);
        countText.setVisibility(View.VISIBLE);
    }

    /**
     * Builds and prepares the player, then registers listeners for completion, preparation, the
     * surface's lifecycle and clicks on the thumbnail, video and button. Playback starts from
     * surfaceCreated rather than here, because the player needs a display surface first.
     */
    private void initPlayer() {
        mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(videoPath)));
        // create returns null for a file it can't play; the ad then closes at once.
        if (mediaPlayer == null) {
            finish();
            if (adListener!=null) adListener.onEvent("ON_CLOSE");
            return;
        }

        // Fires when the video plays to its end. The video is swapped for the thumbnail and
        // ON_REWARD is sent, whatever the reward flag.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                surfaceView.setVisibility(View.GONE);
                thumbnailView.setVisibility(View.VISIBLE);
                if (adListener!=null) adListener.onEvent("ON_REWARD");
            }
        });

        // Sizes the countdown to the video: in reward mode a 30-second clip gives 30000 ms;
        // otherwise it is a fixed 6 seconds. Any earlier timer is cancelled first so two never
        // race to update countText.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (rewardEnabled) {
                    durationMillis = mediaPlayer.getDuration();
                } else {
                    durationMillis = 6000;
                }
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(durationMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Whole seconds remaining, truncated, so 5400 ms left shows "5".
                        countText.setText(String.valueOf(millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        showCloseButton();
                    }
                };

                countDownTimer.start();
            }
        });

        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
                resizeVideoView();
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                Logger.log("Surface destroyed");
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.setDisplay(null); // Detach MediaPlayer from the Surface
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause(); // Pause video playback
                        }
                    } catch (Exception ignored) { }
                }
            }
        });

        // The thumbnail, the video surface and the CTA button share the same routing. http links
        // go to Chrome when it is installed, else to any app that handles ACTION_VIEW. Other links
        // go to a store URI tagged "VideoReward" or "VideoInterstitial", falling back to a second
        // URI if no activity can open it. Each path finishes the activity and sends ON_CLOSE.
        thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.android.chrome");
                    // resolveActivity returns null when Chrome is not installed, so the same URL
                    // is reopened without a package and Android picks the handler.
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    finish();
                    if (adListener!=null) adListener.onEvent("ON_CLOSE");
                } else if (rewardEnabled) {
                    try {
                        // Create an intent to open the app with the deep link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(url, "VideoReward")));
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException e) {
                        // Fall back to the alternative link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(url, "VideoReward")));
                        finish();
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                    }
                } else {
                    try {
                        // Create an intent to open the app with the deep link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(url, "VideoInterstitial")));  // Parse the deep link
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException e) {
                        // Fall back to the alternative link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(url, "VideoInterstitial")));
                        finish();
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                    }
                }
            }
        });
        // Same routing as the thumbnail, so a tap on the playing video leaves the ad without
        // sending ON_CLICK.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.android.chrome");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    finish();
                    if (adListener!=null) adListener.onEvent("ON_CLOSE");
                } else if (rewardEnabled) {
                    try {
                        // Create an intent to open the app with the deep link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(url, "VideoReward")));
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException e) {
                        // Fall back to the alternative link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(url, "VideoReward")));
                        finish();
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                    }
                } else {
                    try {
                        // Create an intent to open the app with the deep link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(url, "VideoInterstitial")));  // Parse the deep link
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException e) {
                        // Fall back to the alternative link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(url, "VideoInterstitial")));
                        finish();
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                    }
                }
            }
        });
        ctaButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this button reports ON_CLICK, sent before the link is opened and before
                // ON_CLOSE.
                if (adListener!=null) adListener.onEvent("ON_CLICK");

                if (url.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setPackage("com.android.chrome");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    finish();
                    if (adListener!=null) adListener.onEvent("ON_CLOSE");
                } else if (rewardEnabled) {
                    try {
                        // Create an intent to open the app with the deep link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(url, "VideoReward")));
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException e) {
                        // Fall back to the alternative link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(url, "VideoReward")));
                        finish();
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                    }
                } else {
                    try {
                        // Create an intent to open the app with the deep link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(url, "VideoInterstitial")));  // Parse the deep link
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                        finish();
                    } catch (android.content.ActivityNotFoundException e) {
                        // Fall back to the alternative link
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(url, "VideoInterstitial")));
                        finish();
                        if (adListener!=null) adListener.onEvent("ON_CLOSE");
                    }
                }
            }
        });
    }


    /**
     * Called by the countdown's onFinish; swaps the number for the close control.
     */
    private void showCloseButton() {
        countdownFinished = true;
        countText.setText("0");
        countText.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the ad at any point, even while the close control is still hidden.
        finish();
        if (adListener!=null) adListener.onEvent("ON_CLOSE");
    }

    @Override
    public void onDestroy() {
        // A countdown still running would update this activity's views after it is gone.
        if (countDownTimer != null) countDownTimer.cancel();
        // Released and nulled so that a later surfaceDestroyed finds null and leaves the player
        // alone.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Dropped so the listener is not held after this showing ends.
        adListener = null;
        super.onDestroy();
    }

    /**
     * Fits the surface inside the screen while keeping the video's aspect ratio. A 1920x1080 video
     * (1.78) on a 1080x2340 screen (0.46) is the wider of the two, so it gets 1080 width and 1080
     * / 1.78 = 607 height. A 720x1280 video (0.5625) on a 1080x1800 screen (0.6) gets 1800 height
     * and 0.5625 * 1800 = 1012 width.
     */
    private void resizeVideoView() {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // With a zero height and nonzero width the ratio is Infinity, giving full width and zero
        // height. With both sizes zero it is NaN, the comparison is false and the width becomes 0.
        float videoProportion = (float) videoWidth / videoHeight;

        // The default Display's width and height in pixels, used as the area the video must fit
        // into.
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
}
