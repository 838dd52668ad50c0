/*
 * Shows a full-screen landscape house-ad interstitial: a single image that opens the ad's target,
 * plus a close button. The optional event listener is taken from the shared AdHolder singleton,
 * which is then cleared. The listener gets ON_SHOW at creation and ON_CLOSE on every exit path.
 * The target and the image path arrive as intent extras "Extra1" and "Extra2". A click on an
 * http(s) target prefers Chrome, and any other target goes through the store URI from
 * IntentFactory, with a fallback URI if no activity handles it.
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

import androidx.appcompat.app.AppCompatActivity;

import unnamed.AdEventListener;
import unnamed.AdHolder;
import unnamed.AnalyticsTracker;
import unnamed.R;
import unnamed.IntentFactory;

public class InterstitialActivityLandscape extends AppCompatActivity {

    /**
     * Null when AdHolder had no suitable bound ad; every notification checks it first.
     */
    public AdEventListener adListener;
    /**
     * Read from "Extra1" in onCreate and used by the click handler to pick between the web and
     * store paths.
     */
    public String targetUrl;

    @Override
    public void onBackPressed() {
        // Back ends the ad like the close button: finish, then ON_CLOSE.
        finish();
        if (adListener != null) {
            adListener.onEvent("ON_CLOSE");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.house_landscape_interstitial);

        // The listener is taken only from a loaded ad, and the holder is cleared so the next ad
        // starts empty.
        if (AdHolder.getInstance().hasBoundAd()) {
            if (AdHolder.getInstance().getBoundAd() instanceof AdEventListener) {
                adListener = AdHolder.getInstance().getBoundAd();
            }

            AdHolder.getInstance().clearBoundAd();
        }

        if (adListener != null) {
            adListener.onEvent("ON_SHOW");
        }

        // Landscape ids: the image view is R.id.image.
        ImageView video_thumbnail = findViewById(R.id.image);
        ImageView button_close = findViewById(R.id.button_close);

        // A file path that BitmapFactory.decodeFile reads; a missing or undecodable file yields
        // null and leaves the layout's default image.
        String thumbnailPath = getIntent().getStringExtra("Extra2");
        targetUrl = getIntent().getStringExtra("Extra1");

        Bitmap thumbnailBitmap = BitmapFactory.decodeFile(thumbnailPath);
        if (thumbnailBitmap != null) video_thumbnail.setImageBitmap(thumbnailBitmap);

        video_thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks are recorded through AnalyticsTracker here; the listener gets no ON_CLICK
                // event in this variant.
                AnalyticsTracker.logEvent("Inter", "Click", "House");

                // Any target that begins with "http" (including https) opens in a browser, and
                // everything else is treated as a store identifier.
                if (targetUrl.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    // The intent is pinned to Chrome first; if Chrome is not installed,
                    // resolveActivity returns null and an unpinned VIEW intent lets the system
                    // choose.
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

                    // If no app handles the store URI, startActivity throws
                    // ActivityNotFoundException, and the catch opens IntentFactory's fallback URI
                    // for the same target.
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
                finish();
                if (adListener != null) {
                    adListener.onEvent("ON_CLOSE");
                }
            }
        });

    }

    @Override
    public void onDestroy() {
        // The listener reference is dropped when the activity is destroyed.
        adListener = null;
        super.onDestroy();
    }
}
