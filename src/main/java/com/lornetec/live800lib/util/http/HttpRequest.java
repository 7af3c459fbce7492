/*
 * Each request method queues one task on a shared pool. The task connects, writes the bytes or
 * file if there is one, and reads the reply into a UTF-8 string or a file. It then calls either
 * onSuccess or onError on that pool thread, not the main thread. Timeouts, headers and body are
 * read when the task runs, so changing them after get or post can still affect a queued request.
 */
package com.lornetec.live800lib.util.http;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HTTP request over HttpURLConnection, built fluently and run on a background thread:
 * create(url).connectTimeout(ms).readTimeout(ms).header(k, v).body(s) then get, post, download
 * or upload. A status of 400 or more is an error. An upload sends the file's bytes as the body.
 */
public class HttpRequest {
    /**
     * One pool serves all requests; a cached pool creates threads as needed, so requests run in
     * parallel with no cap.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private int connectTimeout = 8 * 1000;
    private int readTimeout = 8 * 1000;
    /**
     * LinkedHashMap keeps the order of the header calls; a repeated name keeps its latest value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String body;

    private HttpRequest(String url) {
        this.url = url;
    }

    public static HttpRequest create(String url) {
        return new HttpRequest(url);
    }

    public HttpRequest connectTimeout(int millis) {
        this.connectTimeout = millis;
        return this;
    }

    public HttpRequest readTimeout(int millis) {
        this.readTimeout = millis;
        return this;
    }

    public HttpRequest header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpRequest body(String body) {
        this.body = body;
        return this;
    }

    public void get(final HttpCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute("GET", null, null, null, callback);
            }
        });
    }

    public void post(final HttpCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A POST without a body still sends an empty fixed-length body, so the request
                // carries Content-Length 0.
                execute("POST", body == null ? new byte[0] : utf8(body), null, null, callback);
            }
        });
    }

    /**
     * Saves the reply body at destPath; success gets destPath.
     */
    public void download(final String destPath, final HttpCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // A download is a GET with a destination; a body set on the builder is not sent.
                execute("GET", null, null, destPath, callback);
            }
        });
    }

    /**
     * Posts the bytes of the file at srcPath; success gets the reply body.
     */
    public void upload(final String srcPath, final HttpCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The body string is ignored here; the request body is the file's bytes.
                execute("POST", null, new File(srcPath), null, callback);
            }
        });
    }

    private void execute(String method, byte[] data, File file, String destPath, HttpCallback callback) {
        HttpURLConnection connection = null;
        String result;
        int status = 0;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // The file is checked first: upload passes only a file, post only bytes, and get and
            // download neither.
            if (file != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                // Fixed-length streaming sends the file as it is read instead of buffering it in
                // memory, and it needs the exact length up front.
                connection.setFixedLengthStreamingMode(file.length());
                InputStream in = new FileInputStream(file);
                try {
                    // Progress is measured against the file length; for example, 8192 of 819200
                    // bytes sent gives 1.
                    copy(in, connection.getOutputStream(), file.length(), callback);
                } finally {
                    in.close();
                }
            } else if (data != null && "POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(data.length);
                OutputStream out = connection.getOutputStream();
                out.write(data);
                out.close();
            }
            // status stays 0 when connecting or writing fails before a reply, and onError then
            // gets 0.
            status = connection.getResponseCode();
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + url);
            }
            InputStream in = connection.getInputStream();
            try {
                if (destPath != null) {
                    // The reply goes to a .tmp file, and destPath is created only by the rename
                    // after the whole body has arrived.
                    File temp = new File(destPath + ".tmp");
                    if (temp.getParentFile() != null) {
                        temp.getParentFile().mkdirs();
                    }
                    // getContentLength is -1 when the server sends no length, and copy then
                    // reports no progress.
                    copy(in, new FileOutputStream(temp), connection.getContentLength(), callback);
                    if (!temp.renameTo(new File(destPath))) {
                        throw new IOException("cannot write " + destPath);
                    }
                    result = destPath;
                } else {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    copy(in, out, -1, null);
                    result = new String(out.toByteArray(), "UTF-8");
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            callback.onError(status, e);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached after the finally block has disconnected; onError, by contrast, runs before the
        // disconnect.
        callback.onSuccess(result);
    }

    /**
     * Copies and closes out; reports progress when the length is known and the callback wants it.
     */
    private static void copy(InputStream in, OutputStream out, long length, HttpCallback callback) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            // Starts at -1, so the first chunk always reports, even at 0 percent.
            int lastProgress = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                done += read;
                if (length > 0 && callback instanceof HttpProgressCallback) {
                    // done is a long, so done*100 does not overflow past about 21 MB; for example,
                    // 8192 of 16384 bytes gives 50.
                    int progress = (int) (done * 100 / length);
                    // Reported only when the whole percent changes, so a large file gives about
                    // one call per percent rather than one per 8 KB chunk.
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        ((HttpProgressCallback) callback).onProgress(progress);
                    }
                }
            }
        } finally {
            // out is closed on every path, which ends the upload body and flushes the download's
            // temp file.
            out.close();
        }
    }

    private static byte[] utf8(String text) {
        try {
            return text.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
