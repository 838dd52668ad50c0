/*
 * Shows a full-screen portrait house-ad interstitial with a thumbnail, a call-to-action strip (app
 * icon, title, description) and a close button. Any non-null bound ad is taken from the AdHolder
 * singleton as the event listener, and the holder is cleared. The listener gets ON_SHOW on
 * creation. Each click on the thumbnail or the CTA strip sends ON_CLICK and then ON_CLOSE. Intent
 * extras carry the target ("Extra1"), thumbnail path ("Extra2"), description ("Extra3"), icon path
 * ("Extra4") and title ("Extra5"). Both click targets route the same way: http(s) targets go to
 * Chrome or any browser, and others go to IntentFactory's store URI or its fallback.
 */
package com.brarelix.house.ads.HouseAds;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AdEventListener;
import unnamed.AdHolder;
import unnamed.R;
import unnamed.IntentFactory;
import unnamed.Logger;

public class InterstitialActivityPotrait extends AppCompatActivity {

    /**
     * Null when AdHolder had no bound ad; each event call is guarded by a null check.
     */
    public AdEventListener adListener;

    public String targetUrl;

    @Override
    public void onBackPressed() {
        finish();
        if (adListener != null) {
            adListener.onEvent("ON_CLOSE");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.house_interstitial_potrait_plus);

        // Unlike the landscape variant, any non-null listener is taken. Clearing the holder keeps
        // the next ad from reusing it.
        if (AdHolder.getInstance().hasBoundAd()) {
            if (AdHolder.getInstance().getBoundAd() != null) {
                adListener = AdHolder.getInstance().getBoundAd();
            }
            AdHolder.getInstance().clearBoundAd();
        }

        if (adListener != null) {
            adListener.onEvent("ON_SHOW");
        }


        // The portrait layout names its image view videoView_thumbnail rather than image.
        ImageView videoThumbnail = findViewById(R.id.videoView_thumbnail);

        ImageView button_close = findViewById(R.id.button_close);
        // CTA Stuff - Plus Only
        View house_CTA = findViewById(R.id.houseAds_cta);
        ImageView app_icon = findViewById(R.id.houseAds_app_icon);
        TextView ctaTitle = findViewById(R.id.houseAds_title);
        TextView ctaDescription = findViewById(R.id.houseAds_description);

        // CTA Stuff - Plus Only
        ctaDescription.setText(getIntent().getStringExtra("Extra3"));
        ctaTitle.setText(getIntent().getStringExtra("Extra5"));

        String thumbnailPath = getIntent().getStringExtra("Extra2");
        String appIconPath = getIntent().getStringExtra("Extra4");
        targetUrl = getIntent().getStringExtra("Extra1");

        // Both bitmaps are decoded from file paths; a null decode leaves the view's layout default
        // in place.
        Bitmap appIconBitmap = BitmapFactory.decodeFile(appIconPath);
        if (appIconBitmap != null) app_icon.setImageBitmap(appIconBitmap);

        Bitmap thumbnailBitmap = BitmapFactory.decodeFile(thumbnailPath);
        if (thumbnailBitmap != null) videoThumbnail.setImageBitmap(thumbnailBitmap);

        videoThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The click is reported to the listener before navigation, so the listener sees
                // ON_CLICK and then ON_CLOSE.
                if (adListener != null) {
                    adListener.onEvent("ON_CLICK");
                }

                if (targetUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    // Chrome is tried first and an unpinned VIEW intent is used when Chrome cannot
                    // resolve it.
                    intent.setPackage("com.android.chrome");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                    }
                    finish();
                    if (adListener != null) {
                        adListener.onEvent("ON_CLOSE");
                    }
                } else {

                    // An ActivityNotFoundException from the store URI falls through to the
                    // fallback URI; both paths finish and report ON_CLOSE.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "Interstitial")));

                        if (adListener != null) {
                            adListener.onEvent("ON_CLOSE");
                        }

                        finish();

                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "Interstitial")));
                        finish();

                        if (adListener != null) {
                            adListener.onEvent("ON_CLOSE");
                        }

                    }

                }

            }
        });

        // CTA Stuff - Plus Only
        house_CTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adListener != null) {
                    adListener.onEvent("ON_CLICK");
                }

                // This handler repeats the thumbnail routing, so a change to one should be made to
                // both.
                if (targetUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    intent.setPackage("com.android.chrome");
                    if (intent.resolveActivity(getPackageManager()) != null) {
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl)));
                    }
                    finish();
                    if (adListener != null) {
                        adListener.onEvent("ON_CLOSE");
                    }
                } else {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(targetUrl, "Interstitial")));

                        if (adListener != null) {
                            adListener.onEvent("ON_CLOSE");
                        }

                        finish();

                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(targetUrl, "Interstitial")));
                        finish();

                        if (adListener != null) {
                            adListener.onEvent("ON_CLOSE");
                        }

                    }

                }

            }
        });

        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close finishes the activity, then reports ON_CLOSE.
                finish();
                if (adListener != null) {
                    adListener.onEvent("ON_CLOSE");
                }
            }
        });

        Logger.log("OnCreate");

    }

    @Override
    public void onDestroy() {
        // The listener reference is dropped when the activity is destroyed.
        adListener = null;
        super.onDestroy();
    }
}
