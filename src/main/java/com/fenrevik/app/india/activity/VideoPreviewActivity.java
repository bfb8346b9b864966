/*
 * Plays a looping preview of the template in AppGlobals.video, streamed through the shared
 * MyApplication cache, and offers share, download and create actions, each handed to an
 * AdActionRunner. Create checks the network, then either opens VideoEditorActivity on an existing
 * template folder in the "ae" folder or downloads the template's zip there with PRDownloader,
 * unzips it and opens the editor on the same path. The download dialog built in onCreate is shared
 * by startDownload, the progress callback and cancel, which also share downloadId and videoFile.
 * The player is built in onStart and released in onStop, and the retry button rebuilds it after a
 * connection error.
 */
package com.fenrevik.app.india.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenrevik.app.R;
import com.fenrevik.app.india.AdsUtils.AdActionRunner;
import com.fenrevik.app.india.AdsUtils.AdViewManager;
import com.fenrevik.app.india.MyApplication;
import com.fenrevik.app.india.common.AppGlobals;
import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.utils.MediaSaver;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.DefaultRenderersFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class VideoPreviewActivity extends AppCompatActivity {
    Button createButton;
    ImageView backButton;
    PlayerView playerView;
    LinearLayout tryAgainLayout;
    private ProgressBar playerProgress;
    private SimpleExoPlayer player;
    /**
     * Built once in setupDownloadDialog and reused for every download; it stays null if no video
     * was set when the screen was created.
     */
    Dialog downloadDialog;
    TextView tryAgainButton;
    private Activity activity;
    private ImageView createVideoIcon;
    private Button createVideoBtn;
    ProgressBar downloadProgress;
    private AdActionRunner adManager;
    /**
     * Id returned by the running download request, passed back to PRDownloader.cancel on cancel;
     * it stays 0 until a download starts.
     */
    private int downloadId = 0;
    private ImageView shareButton;
    private ImageView downloadButton;
    /**
     * Template folder named after the video's file name inside the "ae" folder; prepareVideo sets
     * it, and cancel, a download error or a failed unzip deletes it.
     */
    private File videoFile;

    private void shareVideo() {
        // Share and download give MediaSaver the same URL the player streams, not the download
        // URL, and differ only in the numeric arguments.
        new MediaSaver(this.activity, AppGlobals.video.getUrl(), 1, 1, 0);
    }

    private void onShareClicked(View view) {
        // The share is not run straight from the click; it is handed to the ad runner as an
        // action.
        this.adManager.runAction(() -> shareVideo());
    }

    private void downloadVideo() {
        new MediaSaver(this.activity, AppGlobals.video.getUrl(), 0, 0, 0);
    }

    private void onDownloadClicked(View view) {
        this.adManager.runAction(() -> downloadVideo());
    }

    private void onCancelDownload(View view) {
        // The view is unused, so onError can call this with null. The dialog is dismissed only if
        // showing, because this runs both from the dialog's cancel row and from a download error.
        if (this.downloadDialog.isShowing()) {
            this.downloadDialog.dismiss();
        }
        PRDownloader.cancel(this.downloadId);
        deleteRecursively(this.videoFile);
    }

    private void initViews() {
        this.createButton = findViewById(R.id.create_video);
        this.backButton = findViewById(R.id.backbtn);
        this.playerView = findViewById(R.id.exo_player_video_detail);
        this.tryAgainLayout = findViewById(R.id.layout_try_again);
        this.playerProgress = findViewById(R.id.progressBar_exoplayer);
        this.tryAgainButton = findViewById(R.id.btn_try_again);
        // Same id as createButton, so both fields hold one button: the click listener set through
        // createVideoBtn and the clickability set through createButton act on the same view.
        this.createVideoBtn = findViewById(R.id.create_video);
        this.createVideoIcon = findViewById(R.id.create_video_icon);
        this.shareButton = findViewById(R.id.share);
        this.downloadButton = findViewById(R.id.download);
    }

    private void updateDownloadProgress(Progress progress) {
        // Multiplying by 100 before dividing keeps the percentage from being cut to 0 by integer
        // division; for example 2,500,000 of 10,000,000 bytes gives 250,000,000 / 10,000,000 = 25.
        this.downloadProgress.setProgress((int) ((progress.currentBytes * 100L) / progress.totalBytes));
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    private void onTryAgainClicked(View view) {
        try {
            this.tryAgainLayout.setVisibility(View.GONE);
            this.playerProgress.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The failed player goes before a new one is built.
        this.player.release();
        initPlayer();
    }

    private void onCreateIconClicked(View view) {
        // Forwards the icon tap to the create button, so both taps run onCreateButtonClicked with
        // its ad and network checks.
        this.createVideoBtn.performClick();
    }

    private void prepareVideo() {
        if (AppUtils.isNetworkAvailable(this.activity)) {
            // The same "ae" folder is where the zip is downloaded and unzipped, so this path is
            // where the unzip leaves the template.
            File file = new File(AppUtils.getFolderPath(this.activity, "ae"), AppGlobals.video.getFileName());
            this.videoFile = file;
            String downloadUrl = AppGlobals.video.getDownloadUrl();
            // An existing folder means an earlier download was unzipped, so the editor opens on it
            // without downloading again.
            if (file.exists()) {
                Intent intent = new Intent(this.activity, VideoEditorActivity.class);
                intent.putExtra("filepath", this.videoFile.getAbsolutePath());
                startActivity(intent);
            } else {
                // This creates the folder that the archive is saved into. The template's own folder
                // is made by the unzip, so it exists only once the template is there.
                this.videoFile.getParentFile().mkdirs();
                startDownload(downloadUrl, AppUtils.getFolderPath(this.activity, "ae"));
            }
        } else {
            AppUtils.showToast(this.activity, "Please Connect to Internet.");
        }
    }

    private void onCreateButtonClicked(View view) {
        // A fresh ad load is requested before the action is handed over, in addition to the one
        // made in onCreate.
        this.adManager.loadAd();
        this.adManager.runAction(() -> prepareVideo());
    }

    public void pausePlayer() {
        // Stops playback without releasing; the release happens in onStop.
        this.player.setPlayWhenReady(false);
        this.player.stop();
    }

    public void setupDownloadDialog() {
        // Without a video at creation no dialog is built.
        if (AppGlobals.video != null) {
            Dialog dialog = new Dialog(this);
            this.downloadDialog = dialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.downloadDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            this.downloadDialog.setContentView(R.layout.dialog_download_file);
            this.downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Neither back nor a tap outside closes the dialog, so it is dismissed only by the
            // cancel row or the download callbacks.
            this.downloadDialog.setCanceledOnTouchOutside(false);
            this.downloadDialog.setCancelable(false);
            this.downloadProgress = this.downloadDialog.findViewById(R.id.progress_download_video);
            this.downloadProgress.setProgress(0);
            // Fills the whole screen; the transparent background leaves only the layout's own
            // views visible.
            this.downloadDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.downloadDialog.findViewById(R.id.ll_cancel_download).setOnClickListener(view -> onCancelDownload(view));
            new AdViewManager(this.activity).loadNativeAd(this.downloadDialog.findViewById(R.id.fl_adplaceholder));
        }
    }

    public void unzipAndOpenEditor(File zipFile, File targetDir) throws IOException {
        ZipInputStream zipInputStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
        try {
            byte[] buffer = new byte[8192];
            // The trailing separator makes the prefix test below exact: with target /x/ae, an
            // entry "../ae2/f" resolves to /x/ae2/f, which starts with /x/ae but not with /x/ae/,
            // so it is skipped.
            String targetPath = targetDir.getCanonicalPath() + File.separator;
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }
                File entryFile = new File(targetDir, nextEntry.getName());
                // Skip entries whose path would leave the target folder.
                if (!entryFile.getCanonicalPath().startsWith(targetPath)) {
                    continue;
                }
                // A directory entry needs itself to exist, a file entry needs its parent, because
                // a file entry can arrive without a directory entry before it.
                File parentDir = nextEntry.isDirectory() ? entryFile : entryFile.getParentFile();
                // isDirectory is checked first because mkdirs returns false when the folder
                // already exists, which would otherwise count as a failure.
                if (!parentDir.isDirectory() && !parentDir.mkdirs()) {
                    throw new FileNotFoundException("Failed to ensure directory: " + parentDir.getAbsolutePath());
                } else if (!nextEntry.isDirectory()) {
                    FileOutputStream fileOutputStream = new FileOutputStream(entryFile);
                    try {
                        while (true) {
                            // read returns only the current entry's bytes and -1 at its end, so
                            // each file gets exactly its own content.
                            int read = zipInputStream.read(buffer);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    } catch (Exception e) {
                        throw e;
                    } finally {
                        // The output file closes even when a write fails.
                        fileOutputStream.close();
                    }
                }
            }
            // The zip is deleted only after every entry is written; if an exception is thrown
            // first, the zip stays in place.
            zipFile.delete();
        } catch (Exception e) {
            // A damaged archive or a failed write reaches the caller, and the editor stays closed.
            zipInputStream.close();
            throw e;
        } catch (Throwable t) {
            zipInputStream.close();
            Intent intent = new Intent(this, VideoEditorActivity.class);
            intent.putExtra("filepath", new File(targetDir, AppGlobals.video.getFileName()).getAbsolutePath());
            startActivity(intent);
            throw t;
        }
        zipInputStream.close();
        // The editor opens on the video's file name inside the target folder, the same path
        // prepareVideo checks, which exists only if the archive held entries under that name.
        Intent intent2 = new Intent(this, VideoEditorActivity.class);
        intent2.putExtra("filepath", new File(targetDir, AppGlobals.video.getFileName()).getAbsolutePath());
        startActivity(intent2);
    }

    public void deleteRecursively(File file) {
        // Children are deleted first because File.delete fails on a non-empty directory. A missing
        // path is neither a directory nor deletable, so it is a no-op.
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public void startDownload(String url, String dirPath) {
        // The dialog is shown before the request starts so progress updates land in a visible bar.
        this.downloadDialog.show();
        // The zip is named after the video's file name plus ".zip", in the same folder the
        // template is unzipped into.
        DownloadRequest request = PRDownloader.download(url, dirPath, AppGlobals.video.getFileName() + ".zip").build();
        request.setOnProgressListener(progress -> updateDownloadProgress(progress));
        // The returned id is kept so onCancelDownload can cancel this request.
        this.downloadId = request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                try {
                    // When started from prepareVideo, dirPath and the unzip target are both the
                    // "ae" folder.
                    VideoPreviewActivity.this.unzipAndOpenEditor(new File(dirPath, AppGlobals.video.getFileName() + ".zip"),
                            new File(AppUtils.getFolderPath(VideoPreviewActivity.this.activity, "ae")));
                } catch (Exception e) {
                    e.printStackTrace();
                    // The partly unzipped template goes, so the next tap downloads it again.
                    VideoPreviewActivity.this.deleteRecursively(VideoPreviewActivity.this.videoFile);
                    AppUtils.showToast(VideoPreviewActivity.this.activity, "Download failed.");
                }
                // Outside the try, so the dialog closes whether the unzip succeeded or failed.
                VideoPreviewActivity.this.downloadDialog.dismiss();
            }

            @Override
            public void onError(com.downloader.Error error) {
                // As on cancel: the dialog closes and nothing is left, so the next tap starts over.
                VideoPreviewActivity.this.onCancelDownload(null);
                AppUtils.showToast(VideoPreviewActivity.this.activity, "Download failed.");
            }
        });
    }

    public void setButtonClickable(boolean clickable) {
        try {
            // Any exception here, such as the button not yet being bound, is printed and ignored.
            this.createButton.setClickable(clickable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initPlayer() {
        // Builds a new player on each call, so the one it replaces must be released first, as the
        // retry handler does and onStop does before the next onStart.
        this.player = new SimpleExoPlayer.Builder(this, new DefaultRenderersFactory(getApplicationContext())).setTrackSelector(new DefaultTrackSelector()).build();
        this.playerView.setPlayer(this.player);
        // Reads go through MyApplication.cache with a default data source behind it, so a looping
        // or rewatched preview can be served from the cache instead of the network.
        CacheDataSourceFactory dataSourceFactory = new CacheDataSourceFactory(MyApplication.cache,
                new DefaultDataSourceFactory(this, "MyVideoMakerApplication"));
        try {
            // With no video or an empty URL the player is attached but never prepared, so nothing
            // plays and the view stays empty.
            if (!(AppGlobals.video == null || TextUtils.isEmpty(AppGlobals.video.getUrl()))) {
                this.player.prepare(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(AppGlobals.video.getUrl())));
                this.player.setPlayWhenReady(true);
                // REPEAT_MODE_ALL replays the single source endlessly.
                this.player.setRepeatMode(Player.REPEAT_MODE_ALL);
                this.playerView.hideController();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.player.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
            }

            @Override
            public void onRepeatModeChanged(int repeatMode) {
            }

            @Override
            public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                Player.EventListener.super.onIsPlayingChanged(isPlaying);
            }

            @Override
            public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
            }

            @Override
            public void onPositionDiscontinuity(int reason) {
                Player.EventListener.super.onPositionDiscontinuity(reason);
            }

            @Override
            public void onShuffleModeEnabledChanged(boolean enabled) {
            }

            @Override
            public void onPlaybackSuppressionReasonChanged(int reason) {
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Only a cause whose text contains "Unable to connect" shows the retry layout;
                // other errors change nothing on screen. String.valueOf turns a null cause into
                // "null", so this check cannot throw.
                if (String.valueOf(error.getCause()).contains("Unable to connect")) {
                    VideoPreviewActivity.this.playerView.hideController();
                    try {
                        VideoPreviewActivity.this.tryAgainLayout.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSeekProcessed() {
            }

            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                Player.EventListener.super.onTimelineChanged(timeline, reason);
            }

            @Override
            public void onLoadingChanged(boolean isLoading) {
            }

            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                // Show the spinner only while buffering.
                VideoPreviewActivity.this.playerProgress.setVisibility(playbackState == Player.STATE_BUFFERING ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_preview);
        // Set before anything that uses it, such as the ad managers and setupDownloadDialog.
        this.activity = this;
        initViews();
        new AdViewManager(this.activity).loadBannerAd();
        // The runner must exist before the share, download and create listeners are set, since
        // each of them calls it.
        this.adManager = new AdActionRunner(this);
        this.adManager.loadAd();
        this.backButton.setOnClickListener(view -> onBackClicked(view));
        // Built here because startDownload only shows the dialog and never builds it.
        setupDownloadDialog();
        this.tryAgainButton.setOnClickListener(view -> onTryAgainClicked(view));
        this.createVideoIcon.setOnClickListener(view -> onCreateIconClicked(view));
        this.createVideoBtn.setOnClickListener(view -> onCreateButtonClicked(view));
        this.shareButton.setOnClickListener(view -> onShareClicked(view));
        this.downloadButton.setOnClickListener(view -> onDownloadClicked(view));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The released player is replaced only when initPlayer runs again, from onStart or from
        // the retry button.
        this.player.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        pausePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Makes the create button clickable again each time the screen returns to the
            // foreground.
            setButtonClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initPlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        SimpleExoPlayer currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.release();
        }
    }
}
