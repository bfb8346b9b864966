// Stand-in for the downloader library's DownloadRequest: downloads one URL to a file with OkHttp on a
// background thread and reports progress, completion or error on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static final long PROGRESS_INTERVAL_MS = 200;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile OnProgressListener onProgressListener;
    private volatile OnDownloadListener onDownloadListener;
    private volatile boolean cancelled;
    private volatile Call call;
    private int downloadId;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener l) {
        this.onProgressListener = l;
        return this;
    }

    public int start(OnDownloadListener l) {
        this.onDownloadListener = l;
        // Each start takes the next number from a counter, so the same URL, folder and file name
        // get a new id every time; PRDownloader instead derives the id from the URL, folder and
        // file name.
        downloadId = NEXT_ID.getAndIncrement();
        RUNNING.put(downloadId, this);
        Thread worker = new Thread(this::run, "download-" + downloadId);
        worker.setDaemon(true);
        worker.start();
        return downloadId;
    }

    // Public only because PRDownloader.cancel, in another package, needs it.
    public static void cancel(int downloadId) {
        DownloadRequest request = RUNNING.remove(downloadId);
        if (request != null) {
            request.cancelled = true;
            Call c = request.call;
            if (c != null) {
                c.cancel();
            }
        }
    }

    private void run() {
        // The request stays known after it ends, so a cancel still drops callbacks already queued.
        try {
            download();
        } catch (Exception e) {
            postError(new Error());
        }
    }

    private void download() throws IOException {
        if (cancelled) {
            return;
        }
        Call c = CLIENT.newCall(new Request.Builder().url(url).build());
        call = c;
        if (cancelled) {
            c.cancel();
            return;
        }
        try (Response response = c.execute()) {
            if (!response.isSuccessful()) {
                postError(new Error());
                return;
            }
            ResponseBody body = response.body();
            if (body == null) {
                throw new IOException("Empty response body");
            }
            long total = body.contentLength();
            File dir = new File(dirPath);
            if (!dir.isDirectory()) {
                dir.mkdirs();
            }
            long current = 0;
            long lastReport = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream();
                 OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (cancelled) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    current += n;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                        lastReport = now;
                        postProgress(current, total);
                    }
                }
                out.flush();
            }
            if (cancelled) {
                return;
            }
            postProgress(current, total >= 0 ? total : current);
            post(() -> {
                OnDownloadListener l = onDownloadListener;
                if (l != null) {
                    l.onDownloadComplete();
                }
            });
        }
    }

    private void postProgress(long current, long total) {
        final Progress progress = new Progress(current, total);
        post(() -> {
            OnProgressListener l = onProgressListener;
            if (l != null) {
                l.onProgress(progress);
            }
        });
    }

    private void postError(final Error error) {
        post(() -> {
            OnDownloadListener l = onDownloadListener;
            if (l != null) {
                l.onError(error);
            }
        });
    }

    // Runs the callback on the main thread unless the download was cancelled meanwhile.
    private void post(final Runnable callback) {
        if (cancelled) {
            return;
        }
        mainHandler.post(() -> {
            if (!cancelled) {
                callback.run();
            }
        });
    }
}
