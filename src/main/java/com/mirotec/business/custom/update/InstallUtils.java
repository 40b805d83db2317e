package com.mirotec.business.custom.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载并安装新版本的 APK
 */
public class InstallUtils {

    /**
     * Every callback of a download is posted to the main looper, so callers receive onStart,
     * onLoading, onComplete and onFail on the UI thread, in the order they were posted.
     */
    public interface DownloadCallBack {
        void onStart();

        void onComplete(String path);

        void onLoading(long total, long current);

        void onFail(Exception e);
    }

    public interface InstallCallBack {
        void onSuccess();

        void onFail(Exception e);
    }

    private final Activity activity;
    private final String apkUrl;
    private final String apkName;
    private final DownloadCallBack downloadCallBack;
    /**
     * Bound to the main looper rather than the caller's thread, so downloadAPK can be called from
     * any thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InstallUtils(Activity activity, String apkUrl, String apkName, DownloadCallBack downloadCallBack) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        this.apkName = apkName;
        this.downloadCallBack = downloadCallBack;
    }

    public void downloadAPK() {
        // getExternalFilesDir answers null when external storage is not available; the app's
        // internal files directory is then used instead.
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // installAPK's FileProvider must have a path configured that covers whichever directory is
        // chosen here, or getUriForFile throws.
        final File file = new File(dir, apkName + ".apk");

        // Posted before the worker starts, so onStart always reaches the queue ahead of any
        // onLoading, onComplete or onFail.
        handler.post(new Runnable() {
            @Override
            public void run() {
                downloadCallBack.onStart();
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(file);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadCallBack.onComplete(file.getAbsolutePath());
                        }
                    });
                } catch (final Exception e) {
                    // Removes the partly written file, so a failed download never leaves a broken
                    // APK under this name.
                    file.delete();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadCallBack.onFail(e);
                        }
                    });
                }
            }
        }).start();
    }

    private void download(File file) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
        // A read timeout of 30000 ms applies to each read call, not to the whole download.
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try {
            // Any status other than 200 becomes an IOException, which downloadAPK reports through
            // onFail.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            // getContentLength answers -1 when the length is unknown or does not fit in an int. No
            // progress is then reported, but the body is still saved.
            final long total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long current = 0;
                int lastPercent = -1;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    if (total > 0) {
                        // The product is computed as a long, so it cannot overflow. Example: total
                        // 5,000,000 and current 1,250,000 give 25. At most 101 distinct values are
                        // posted.
                        int percent = (int) (current * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            // Holds a copy of current for the posted Runnable, because current
                            // keeps changing after the post.
                            final long loaded = current;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    downloadCallBack.onLoading(total, loaded);
                                }
                            });
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            conn.disconnect();
        }
    }

    public static void installAPK(Activity activity, String path, InstallCallBack callBack) {
        try {
            File file = new File(path);
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            // The read grant lets the installer open the content URI. NEW_TASK lets the installer
            // run in its own task.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
            // Only means the install screen was started, not that the APK was installed.
            callBack.onSuccess();
        } catch (Exception e) {
            // Failures such as a path outside the FileProvider's roots, or no activity for the
            // intent, arrive here on the calling thread.
            callBack.onFail(e);
        }
    }
}
