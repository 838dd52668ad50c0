/*
 * Shows a full-screen landscape house ad: an image decoded from a file path in the intent, a close
 * button, and a click handler that opens the click target. On creation it takes a listener once
 * from the shared AdHolder, clears the holder and reports ON_SHOW. A click reports ON_CLICK, opens
 * a web page or a URI built by IntentFactory, then finishes and reports ON_CLOSE. Back and close
 * only finish and report ON_CLOSE.
 */
package com.brarelix.sdk.Network.HouseAds.Ads;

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
import unnamed.R;
import unnamed.IntentFactory;

public class InterstitialActivityLandscape extends AppCompatActivity {

    /**
     * Set only in onCreate and nulled in onDestroy, so every use is null-checked.
     */
    public AdEventListener listener;
    /**
     * Read from "Extra1"; a value starting with "http" opens as a web page, and any other value
     * goes to IntentFactory.
     */
    public String clickUrl;

    @Override
    public void onBackPressed() {
        // finish() only schedules the close, so the listener is still set when ON_CLOSE is sent
        // after it.
        finish();
        if (listener != null) listener.onEvent("ON_CLOSE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_landscape_interstitial);

        // The holder is cleared even when the bound ad is not an AdEventListener, so no later
        // screen picks up this ad.
        if (AdHolder.getInstance().hasBoundAd()) {
            if (AdHolder.getInstance().getBoundAd() instanceof AdEventListener)
                listener = AdHolder.getInstance().getBoundAd();
            AdHolder.getInstance().clearBoundAd();
        }
        if (listener != null) listener.onEvent("ON_SHOW");

        ImageView image = findViewById(R.id.image);
        ImageView close = findViewById(R.id.button_close);

        String fileName = getIntent().getStringExtra("Extra2");
        clickUrl = getIntent().getStringExtra("Extra1");

        Bitmap bitmap = BitmapFactory.decodeFile(fileName);

        if (bitmap != null) image.setImageBitmap(bitmap);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ON_CLICK is sent before navigation, as the portrait variant does.
                if (listener != null) listener.onEvent("ON_CLICK");
                if (clickUrl.startsWith("http")) {
                    // Prefer Chrome, fall back to any browser
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    browserIntent.setPackage("com.android.chrome");
                    // With the package set, resolveActivity returns null when Chrome is absent,
                    // and the same URI is then sent with no package so any browser can take it.
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(browserIntent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                    }
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(clickUrl, "Interstitial")));
                        if (listener != null) listener.onEvent("ON_CLOSE");
                        finish();
                    } catch (ActivityNotFoundException ex) {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(clickUrl, "Interstitial")));
                        finish();
                        if (listener != null) listener.onEvent("ON_CLOSE");
                    }
                }
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                if (listener != null) listener.onEvent("ON_CLOSE");
            }
        });
    }

    @Override
    public void onDestroy() {
        listener = null;
        super.onDestroy();
    }
}
