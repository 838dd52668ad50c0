/*
 * Builds a house banner: load takes a random ad from AdRegistry, has CustomCacheDownloader fetch
 * its icon, then lays out icon and title as one horizontal row added to root and reports the load.
 * When no ad is available or the download fails, errorListener gets an AdFailure and nothing is
 * added to root.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The house adapter's banner: a native ad picked from AdRegistry's pool, shown as its cached icon
 * and title in the root layout. A tap opens the app's store page.
 */
public class BannerAdLoader {
    public final Context context;
    public final RelativeLayout root;
    /**
     * Layout sizes in pixels for the banner row; the height also sets both sides of the icon.
     */
    public final int bannerWidth, bannerHeight;
    public final ErrorListener<AdFailure> errorListener;
    public final BannerAdCallback adListener;

    public BannerAdLoader(Context context, RelativeLayout root, AdSdkConfig config, AdRequest request, int bannerWidth, int bannerHeight, ErrorListener<AdFailure> errorListener, BannerAdCallback adListener) {
        this.context = context;
        this.root = root;
        this.bannerWidth = bannerWidth;
        this.bannerHeight = bannerHeight;
        this.errorListener = errorListener;
        this.adListener = adListener;
    }

    /**
     * listener may be null and is then skipped; adListener is called on every success and every
     * tap, so it must be set.
     */
    public void load(final AdLoadListener listener) {
        final AppAdItem ad = AdRegistry.randomNativeAd();
        if (ad == null) {
            errorListener.onError(new AdFailure("No house ad"));
            return;
        }
        new CustomCacheDownloader(context, ad.getIcon(), new CustomCacheDownloader.Callback() {
            @Override
            public void onReady(String path) {
                LinearLayout banner = new LinearLayout(context);
                banner.setGravity(Gravity.CENTER_VERTICAL);
                ImageView icon = new ImageView(context);
                // decodeFile returns null for a file it cannot decode, which leaves the icon
                // blank.
                icon.setImageBitmap(BitmapFactory.decodeFile(path));
                // The icon is square at the banner's height, e.g. 50 by 50 in a 320 by 50 banner,
                // leaving 270 for the title.
                banner.addView(icon, new LinearLayout.LayoutParams(bannerHeight, bannerHeight));
                TextView title = new TextView(context);
                title.setText(ad.getTitle());
                banner.addView(title);
                banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adListener.onAdClicked();
                        try {
                            // Opens the store uri first; when no activity handles it, opens the
                            // fallback uri for the same package, both built with the same "Banner"
                            // argument.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getStoreUri(ad.getPackageName(), "Banner")));
                        } catch (ActivityNotFoundException e) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, IntentFactory.getFallbackUri(ad.getPackageName(), "Banner")));
                        }
                    }
                });
                root.addView(banner, new RelativeLayout.LayoutParams(bannerWidth, bannerHeight));
                if (listener != null) listener.onAdLoaded();
                adListener.onAdLoaded();
            }

            @Override
            public void onFailure() {
                errorListener.onError(new AdFailure("House ad download failed"));
            }
        });
    }
}
