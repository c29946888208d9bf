/*
 * Runs each GET or POST on its own new thread and hands the result back through an
 * AdClientCallback posted to the main looper. get and post both lead into send, which uses POST
 * only when a JSON body is given. read turns a response stream into one UTF-8 string. Calls share
 * no state, because each one opens its own connection on its own thread.
 */
package com.drabedex.android.childDanceClassic.adszm;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one HTTP request on a background thread and hands the answer to the callback on the main
 * thread: onSuccess with the body for a 2xx status, onError otherwise.
 */
public class AdClient {

    public void get(String url, AdClientCallback callback) {
        send(url, null, callback);
    }

    public void post(String url, String json, AdClientCallback callback) {
        send(url, json, callback);
    }

    /**
     * A null json means GET, since HttpURLConnection uses GET when no method is set and no output
     * is enabled.
     */
    private void send(final String url, final String json, final AdClientCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok = false;
                String body;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(10000);
                    if (json != null) {
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = conn.getOutputStream();
                        out.write(json.getBytes("UTF-8"));
                        out.close();
                    }
                    int code = conn.getResponseCode();
                    // Only statuses 200 to 299 count as success. A 404, for example, reads the
                    // error stream and reaches onError with that body.
                    ok = code >= 200 && code < 300;
                    InputStream in = ok ? conn.getInputStream() : conn.getErrorStream();
                    // getErrorStream can return null when the server sent no body, so the status
                    // alone is reported, for example "HTTP 500".
                    body = in == null ? "HTTP " + code : read(in);
                    conn.disconnect();
                } catch (Exception e) {
                    // On an exception, such as a connect or read timeout after 10 s, body becomes
                    // the exception's text.
                    body = String.valueOf(e);
                }
                // The anonymous Runnable below can only capture effectively final locals, so the
                // results are copied into finals first.
                final boolean success = ok;
                final String data = body;
                // Callbacks run on the main thread, so they may touch views. The worker thread
                // ends right after posting.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(data);
                        } else {
                            callback.onError(data);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads until read returns -1, closes the stream, and decodes the whole body at once. Decoding
     * at the end keeps a multibyte character whole even when it is split across two 4096-byte
     * chunks.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * Only onSuccess must be implemented. onError does nothing by default, so a caller that
     * overrides only onSuccess never hears of failures.
     */
    public static abstract class AdClientCallback {
        public abstract void onSuccess(String data);

        public void onError(String data) {
        }
    }
}
