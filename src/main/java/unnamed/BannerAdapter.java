package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

/**
 * Base of the banner network adapters. BannerAds sets the listeners, queues the load-timeout
 * message on handler and calls loadAd. An adapter reports a failure only while that message is
 * still queued; the message itself, when it comes due, reports the timeout.
 */
public abstract class BannerAdapter {

    public interface LoadListener {
        void onAdLoaded();

        void onAdFailed(String error);
    }

    public interface EventListener {
        void onAdClicked();

        void onClosed();

        void onAdImpression();
    }

    public LoadListener loadListener;
    public EventListener eventListener;

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AdConstants.MSG_LOAD_TIMEOUT) {
                loadListener.onAdFailed("timeout");
            }
        }
    };

    public abstract String getAdType();

    public abstract String getNetworkName();

    public abstract View getAdView();

    public abstract boolean isLoaded();

    public abstract void loadAd(Context context);

    public abstract void pause();

    public abstract void resume();

    public abstract void destroy();
}
