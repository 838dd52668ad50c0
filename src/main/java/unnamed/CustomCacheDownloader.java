/*
 * Turns a URL into a local file path. It loads a URL-to-path map from PrefsStore under
 * "ChacheDownloaderCustom" and reports the path through Callback.onReady when that file still
 * exists. Otherwise it downloads the URL with Retrofit into a new UUID-named file under the app
 * cache's house_ads directory. The constructor loads the map and calls refresh, which cancels any
 * earlier call, checks the cache and starts the download. After a successful write the map is
 * updated, saved and onReady fires. Download or write failures call onFailure, while an empty or
 * unparsable URL returns with no callback at all.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class CustomCacheDownloader {
    public final String TAG = "Chache Custom";
    public final String url;
    public final Context context;
    /**
     * May be null after loading, which is why each access checks it; onResult creates it on the
     * first successful write.
     */
    public HashMap<String, String>cacheMap;
    /**
     * Each refresh sets this first to the cached path and then, if a download is needed, to the
     * new target. writeBodyToFile and onResult read it.
     */
    public String cachePath;
    public Callback listener;
    public Call<ResponseBody> downloadCall;

    public CustomCacheDownloader(Context context, String url, Callback listener) {
        this.url = url;
        this.context = context;
        this.listener = listener;
        this.cacheMap = PrefsStore.load(context, "ChacheDownloaderCustom");
        // The constructor starts the lookup or download at once, so listener may get onReady
        // before the constructor returns.
        refresh();
    }

    public final String getCachedPath(){
        if (cacheMap != null && cacheMap.containsKey(url)){
            return  cacheMap.get(url);
        }
        return null;
    }

    public final String extractBaseUrl(String rawUrl) {
        if (rawUrl == null) {
            return null;
        }
        try {
            URL parsedUrl = URI.create(rawUrl).toURL();
            return parsedUrl.getProtocol() + "://" + parsedUrl.getAuthority() + "/";
        } catch (Exception e) {
            return null;
        }
    }

    public final void refresh(){
        if (url == null || url.equals(""))
            return;

        String baseUrl = extractBaseUrl(url);
        if (baseUrl == null)
            return;
        // Drops any earlier call before starting another; cancel is called only when isExecuted
        // reports that the call was already started.
        if (downloadCall != null)
        {
            if (downloadCall.isExecuted()) {
                downloadCall.cancel();
            }
            downloadCall = null ;
        }
        cachePath = getCachedPath();
        if (cachePath != null){
            File file = new File(cachePath);
            if (file.exists())
            {
                Logger.log("File Cache: Exist " + file.getAbsolutePath());
                if (listener != null)
                    listener.onReady(cachePath);
                return;
            }else{
                // The map still points at a file that is gone, so the entry is removed and saved,
                // and the code below downloads it again.
                Logger.log("File Cache: Not found " + file.getAbsolutePath());
                if (cacheMap != null && cacheMap.containsKey(url)) {
                    cacheMap.remove(url);

                    PrefsStore.save(context, cacheMap, "ChacheDownloaderCustom");
                }
            }
        }

        File directory = new File(context.getCacheDir(), "house_ads");
        if (!directory.exists())
            directory.mkdirs();
        // A fresh UUID name per download means the old file name is never reused; the map decides
        // which file is current.
        cachePath = directory.getAbsolutePath() + File.separator  +  UUID.randomUUID().toString();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).build();
        DownloadService service = retrofit.create(DownloadService.class);
        // The full url goes to service.download; the base URL built above is only what the
        // Retrofit builder requires.
        downloadCall = service.download(url);
        downloadCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ErrorLog.report(TAG, t);
                if (listener!=null)
                    listener.onFailure();
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // The body is passed to a BooleanTask. doInBackground writes it to cachePath,
                    // and onResult acts on the boolean it returns.
                    new BooleanTask() {
                        @Override
                        public boolean doInBackground() {
                            return writeBodyToFile(response.body());
                        }

                        @Override
                        public void onResult(boolean wasWritten) {
                            if (wasWritten) {
                                if (cacheMap == null) {
                                    cacheMap = new HashMap<>();
                                }
                                if (cacheMap.containsKey(url)){
                                    cacheMap.remove(url);
                                }
                                cacheMap.put(url, cachePath);
                                PrefsStore.save(context, cacheMap, "ChacheDownloaderCustom");
                                if (listener!=null)
                                    listener.onReady(cachePath);
                            }else
                            {
                                // Remove partial/in-progress cached file
                                File file = new File(cachePath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                if (listener!=null)
                                    listener.onFailure();
                            }
                        }

                        @Override
                        public void onCancelled() {
                        }
                    }.execute();
                } else {
                    ErrorLog.report(TAG, new Throwable("Fail download " + url));
                    if (listener!=null)
                        listener.onFailure();
                }
            }
        });
    }

    /**
     * Copies the body stream into cachePath in 4096-byte chunks until read returns -1, then
     * flushes. An IOException while copying returns false from the inner catch. An IOException
     * from close in finally is caught by the outer catch, which returns false and reports it to
     * ErrorLog, even if copying had already succeeded.
     */
    public final boolean writeBodyToFile(ResponseBody body) {

        try {
            File file = new File(cachePath);
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] buffer = new byte[4096];

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(buffer);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(buffer, 0, read);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            ErrorLog.report(TAG, e);
            return false;
        }
    }

    /**
     * onReady receives the path of a file that existed or was just written; onFailure carries no
     * cause, because causes go only to ErrorLog.
     */
    public interface Callback{
        void onReady(String cachePath);
        void onFailure();
    }
}
