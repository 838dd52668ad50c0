package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs doInBackground on a thread of its own and hands the result to onResult on the main thread.
 */
public abstract class BooleanTask {
    public abstract boolean doInBackground();

    public abstract void onResult(boolean result);

    public abstract void onCancelled();

    public final void execute() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean result = doInBackground();
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(result);
                    }
                });
            }
        }).start();
    }
}
