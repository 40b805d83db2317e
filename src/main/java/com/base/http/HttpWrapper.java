/*
 * Sends HTTP POST requests, each on a new background thread, and reports every outcome to a
 * Handler as one Message. post sends the params string as UTF-8 plain text. postImg builds a
 * multipart body that holds the params as a part named data plus one file part. Both go through
 * request, which opens the connection, writes the whole body with a fixed length, and fills the
 * Message with either the UTF-8 response text or an error code. The app version read once in the
 * constructor is sent as a header on every request.
 */
package com.base.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

/**
 * 网络请求：在子线程里 POST，结果以 Message（what = 请求码，obj = 返回内容）交给 handler。
 * 失败时 what 为 90000（超时）、90007（连不上服务器或状态码不是200）、90002（其它网络错误）。
 */
public class HttpWrapper {

    /**
     * Used for both the connect timeout and the read timeout, in milliseconds, so each wait is
     * capped at 15 seconds.
     */
    private static final int TIMEOUT = 15000;

    private String appVersion;

    /**
     * Falls back to an empty string when the package lookup fails or reports no version name, so
     * the App-Version header value is never null.
     */
    public HttpWrapper(Context context) {
        try {
            appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            appVersion = "";
        }
        if (appVersion == null) {
            appVersion = "";
        }
    }

    public void post(final String url, final String params, final Handler handler, final int what) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                request(url, "text/plain; charset=utf-8", null, params, null, null, handler, what);
            }
        }).start();
    }

    public void postImg(final String url, final String filePath, final String fileField, final String params,
                        final Handler handler, final int what, Context ctx) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new boundary is made for each upload from the clock, and request picks
                // multipart encoding only because this boundary is non-null.
                String boundary = "----PaBiKu" + System.currentTimeMillis();
                request(url, "multipart/form-data; boundary=" + boundary, boundary, params, filePath, fileField, handler, what);
            }
        }).start();
    }

    private void request(String url, String contentType, String boundary, String params, String filePath,
                         String fileField, Handler handler, int what) {
        // Obtained up front so the success path and each caught IOException path all end in the
        // single sendToTarget below; what keeps the caller's request code unless an error code
        // replaces it.
        Message msg = Message.obtain(handler, what);
        HttpURLConnection conn = null;
        try {
            // The body is built fully in memory before connecting, which lets
            // setFixedLengthStreamingMode send an exact length; a file that can't be read lands in
            // the IOException branch as 90002.
            byte[] body = boundary == null ? params.getBytes("UTF-8") : multipart(boundary, params, filePath, fileField);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", contentType);
            conn.setRequestProperty("App-Version", appVersion);
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            out.write(body);
            out.close();
            // Any status other than 200, including other 2xx codes, becomes 90007 and leaves obj
            // null.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                msg.what = 90007;
            } else {
                msg.obj = new String(readAll(conn.getInputStream()), "UTF-8");
            }
        } catch (SocketTimeoutException e) {
            msg.what = 90000;
        } catch (ConnectException e) {
            msg.what = 90007;
        } catch (IOException e) {
            msg.what = 90002;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Sent from the worker thread; the Handler's looper decides which thread handleMessage
        // runs on.
        msg.sendToTarget();
    }

    /**
     * Layout: a part named data holding params as UTF-8 text, then a part named by fileField that
     * carries the raw file bytes under the file's own name, then the closing boundary with its
     * trailing two dashes.
     */
    private static byte[] multipart(String boundary, String params, String filePath, String fileField) throws IOException {
        File file = new File(filePath);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        String head = "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"data\"\r\n"
                + "Content-Type: text/plain; charset=utf-8\r\n\r\n"
                + params + "\r\n"
                + "--" + boundary + "\r\n"
                + "Content-Disposition: form-data; name=\"" + fileField + "\"; filename=\"" + file.getName() + "\"\r\n"
                + "Content-Type: application/octet-stream\r\n\r\n";
        out.write(head.getBytes("UTF-8"));
        out.write(readAll(new FileInputStream(file)));
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    /**
     * Reads to end of stream into memory and closes the stream even when reading fails, so callers
     * never close it themselves.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
