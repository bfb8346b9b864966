/*
 * Downloads a URL with OkHttp on a background task into a file named after the id. Back on the
 * main thread, it either opens the share chooser or indexes the file for the gallery. The download
 * starts inside the constructor, so creating an instance is the whole call; the file and action
 * fields carry the choice over to the completion step.
 */
package com.fenrevik.app.india.utils;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a video into the app's "Downloads" folder as "id.mp4", then saves it (action 0) or
 * shares it (action 1). The mode is passed on by the callers; saving and sharing read the action
 * alone.
 */
public class MediaSaver {
    private final Activity activity;
    private final int action;
    private final File file;

    public MediaSaver(Activity activity, String url, int action, int mode, int id) {
        this.activity = activity;
        this.action = action;
        // For id 42 the target is Downloads/42.mp4 in the app's storage; a later download with the
        // same id replaces it.
        this.file = new File(AppUtils.getFolderPath(activity, "Downloads"), id + ".mp4");
        AppUtils.showToast(activity, "Downloading...");
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                Request request = new Request.Builder().url(url).build();
                try (Response response = new OkHttpClient().newCall(request).execute()) {
                    // A non-2xx status counts as a failure, so an error page is never written out
                    // as the video.
                    if (!response.isSuccessful()) {
                        return false;
                    }
                    // getFolderPath does not create the folder, so it is made before writing.
                    file.getParentFile().mkdirs();
                    AppUtils.copy(response.body().byteStream(), file);
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean saved) {
                onDownloaded(saved);
            }
        }.execute();
    }

    private void onDownloaded(boolean saved) {
        if (!saved) {
            AppUtils.showToast(activity, "Download failed.");
        } else if (action == 1) {
            // Action 1 shares, and every other value falls to the save branch.
            share(activity, file);
        } else {
            // Asks the media scanner to index the file, so that gallery apps can list it.
            MediaScannerConnection.scanFile(activity, new String[]{file.getAbsolutePath()}, null, null);
            AppUtils.showToast(activity, "Saved to " + file.getParent());
        }
    }

    public static void share(Activity activity, File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        activity.startActivity(Intent.createChooser(intent, "Share Video..."));
    }
}
