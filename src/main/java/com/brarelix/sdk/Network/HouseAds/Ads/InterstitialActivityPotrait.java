/*
 * Shows a portrait house ad with a large image, app icon, title, description, a call-to-action
 * view and a close button, filled from intent extras, plus a rating line built from a random
 * review count. Like the landscape screen, it takes a listener once from the shared AdHolder,
 * clears the holder and reports ON_SHOW. The image and the call-to-action run the same click
 * steps: report ON_CLICK, open a web page for "http" targets or else an IntentFactory URI with a
 * fallback, then finish and report ON_CLOSE. Back and close only finish and report ON_CLOSE.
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
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Random;

import unnamed.AdEventListener;
import unnamed.AdHolder;
import unnamed.R;
import unnamed.IntentFactory;
import unnamed.Logger;

public class InterstitialActivityPotrait extends AppCompatActivity {

    /**
     * Set only in onCreate from the holder and nulled in onDestroy; every call is null-checked
     * because the holder may have no bound listener.
     */
    public AdEventListener listener;
    public String clickUrl;

    @Override
    public void onBackPressed() {
        finish();
        if (listener != null) listener.onEvent("ON_CLOSE");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.house_interstitial_potrait_plus);

        // Cleared even when the bound ad is not an AdEventListener, so the ad is used by one
        // screen only.
        if (AdHolder.getInstance().hasBoundAd()) {
            if (AdHolder.getInstance().getBoundAd() instanceof AdEventListener)
                listener = AdHolder.getInstance().getBoundAd();
            AdHolder.getInstance().clearBoundAd();
        }
        if (listener != null) listener.onEvent("ON_SHOW");

        ImageView image = findViewById(R.id.videoView_thumbnail);
        ImageView close = findViewById(R.id.button_close);

        View cta = findViewById(R.id.houseAds_cta);
        ImageView appIcon = findViewById(R.id.houseAds_app_icon);
        TextView title = findViewById(R.id.houseAds_title);
        TextView description = findViewById(R.id.houseAds_description);

        // Only this view is null-checked, so a layout without this id simply skips the rating
        // line; the other views are used unchecked.
        TextView txt_review = findViewById(R.id.txt_review);

        // nextInt(10337) returns 0 to 10336, so the count runs from 5036 to 15372 and is not read
        // from the intent.
        int reviewCount = new Random().nextInt(15373 - 5036) + 5036;
        if (txt_review != null){
            // The remainder picks the rating text: 6000 % 3 == 0 gives "4.1- 6,000 Review", where
            // %,d adds the default locale's grouping separators.
            if ((reviewCount%3) == 0)txt_review.setText(String.format("4.1- %,d Review" , reviewCount));
            else if ((reviewCount%3) == 1) txt_review.setText(String.format("4.2- %,d Review" , reviewCount));
            else txt_review.setText(String.format("4.3- %,d Review" , reviewCount));
        }

        // Extra3 is the description, Extra5 the title, Extra2 and Extra4 the file paths of the
        // main image and the icon, and Extra1 the click target.
        description.setText(getIntent().getStringExtra("Extra3"));
        title.setText(getIntent().getStringExtra("Extra5"));

        String fileName = getIntent().getStringExtra("Extra2");
        String fileName_Icon = getIntent().getStringExtra("Extra4");
        clickUrl = getIntent().getStringExtra("Extra1");

        // decodeFile returns null for a missing or unreadable file, and the view then keeps what
        // the layout gave it.
        Bitmap iconBitmap = BitmapFactory.decodeFile(fileName_Icon);
        if (iconBitmap != null) appIcon.setImageBitmap(iconBitmap);

        Bitmap bitmap = BitmapFactory.decodeFile(fileName);

        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onEvent("ON_CLICK");
                if (clickUrl.startsWith("http")) {
                    // Prefer Chrome, fall back to any browser
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    browserIntent.setPackage("com.android.chrome");
                    // resolveActivity returns null when Chrome is not installed, and the URI is
                    // then sent with no package so any browser can take it.
                    if (browserIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(browserIntent);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                    }
                    // finish() only schedules the close, so the listener is still set when
                    // ON_CLOSE is sent after it.
                    finish();
                    if (listener != null) listener.onEvent("ON_CLOSE");
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(clickUrl, "Interstitial")));
                        if (listener != null) listener.onEvent("ON_CLOSE");
                        finish();
                    } catch (ActivityNotFoundException ex) {
                        // Reached only when no activity handles the first URI, so the second
                        // IntentFactory URI is tried instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(clickUrl, "Interstitial")));
                        finish();
                        if (listener != null) listener.onEvent("ON_CLOSE");
                    }
                }
            }
        });

        // Repeats the image handler step for step, so a change to one must be copied to the other
        // to keep both targets alike.
        cta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onEvent("ON_CLICK");
                if (clickUrl.startsWith("http")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    browserIntent.setPackage("com.android.chrome");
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
        Logger.log("OnCreate");
    }

    @Override
    public void onDestroy() {
        // Dropping the reference means the destroyed activity no longer holds the listener.
        listener = null;
        super.onDestroy();
    }
}
