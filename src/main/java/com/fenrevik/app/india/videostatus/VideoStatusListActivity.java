/*
 * Shows a list of video statuses as a full-screen vertical pager and plays the visible one.
 * onCreate takes the list and start position from the intent and snaps the RecyclerView to one row
 * per page; on each page change the scroll listener releases the old player, and playVideoAt
 * builds a new one for that row. Row buttons reach handleItemAction: downloads and shares run
 * through adRunner and report to the server, likes go straight to the server, and each reply
 * writes a count into videos and redraws the adapter. Player state drives the buffering overlay,
 * and lifecycle callbacks pause, resume or release the current player.
 */
package com.fenrevik.app.india.videostatus;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.fenrevik.app.R;
import com.fenrevik.app.india.AdsUtils.AdActionRunner;
import com.fenrevik.app.india.AdsUtils.AdViewManager;
import com.fenrevik.app.india.MyApplication;
import com.fenrevik.app.india.retrofit.AdsApiClient;
import com.fenrevik.app.india.utils.AppInitializer;
import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.utils.MediaSaver;
import com.fenrevik.app.india.videostatus.adapter.VideoStatusAdapter;
import com.fenrevik.app.india.videostatus.model.VideoStatus;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.Player;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoStatusListActivity extends AppCompatActivity implements Player.EventListener {

    /**
     * Replaced by the intent's list in onCreate; indexes into it are the adapter positions used by
     * every server callback below.
     */
    ArrayList<VideoStatus> videos = new ArrayList<>();
    /**
     * Adapter position shown first; 0 when the intent carries none.
     */
    int startPosition;
    /**
     * Page whose video is playing; -1 matches no page, so the first index computed in onScrolled
     * differs and starts playback.
     */
    int currentIndex = -1;
    /**
     * Set when scrolling stops at the bottom and cleared by the next onScrolled, which shows the
     * end toast once.
     */
    boolean reachedEnd = false;
    //UI
    LinearLayoutManager layoutManager;
    /**
     * Same object as this, assigned in onCreate and used as the Context throughout, including by
     * DoubleTapListener's GestureDetector.
     */
    Activity activity;
    /**
     * Player of the page on screen; playVideoAt replaces it, and releasePlayer and the pause and
     * resume callbacks act only on it.
     */
    SimpleExoPlayer player;
    /**
     * Overlay shown while the player buffers and hidden once it is ready.
     */
    RelativeLayout progressBar;

    //Cache
    private SimpleCache cache;
    /**
     * Rebuilt on every playVideoAt call over the application-wide cache.
     */
    private CacheDataSourceFactory dataSourceFactory;

    /**
     * Wraps the download and share actions; likes bypass it.
     */
    private AdActionRunner adRunner;

    private RecyclerView recyclerView;
    private ImageView closeButton;
    VideoStatusAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.prepareActivity(this);
        // Keeps the display on while videos play without touch input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        activity = this;
        // Must run before closeButton and recyclerView are used below.
        initViews();
        AdViewManager adManager = new AdViewManager(activity);
        adManager.loadBannerAd();
        adRunner = new AdActionRunner(this);
        Toast.makeText(activity, "Swipe Up for More Videos!", Toast.LENGTH_SHORT).show();
        AppInitializer.initialize(activity);

        Intent intent = getIntent();
        if (intent != null) {
            // Unchecked cast of the serialized list stored under "mdata"; its order defines every
            // position used later.
            videos = (ArrayList<VideoStatus>) intent.getSerializableExtra("mdata");
            startPosition = intent.getIntExtra("position", 0);
        }

        closeButton.setOnClickListener(this::onCloseClicked);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        // No adapter is set yet; the layout manager keeps this pending position and applies it on
        // the first layout after setupRecyclerView.
        recyclerView.scrollToPosition(startPosition);
        // Snaps each fling or drag to a single row, so one video fills the screen at a time.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // true - is not at end
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reachedEnd = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int offset_ = recyclerView.computeVerticalScrollOffset();
                // Integer division gives the page whose top is at or above the viewport top: with
                // a height of 1920, offset 3839 gives 1 and offset 3840 gives 2.
                int index = (offset_ / recyclerView.getHeight());
                if (index != currentIndex) {
                    currentIndex = index;
                    // Releasing first frees the previous page's player before playVideoAt builds
                    // and stores the next one.
                    releasePlayer();
                    playVideoAt(currentIndex);
                }

                // Checked on every scroll callback, so the toast follows the first scroll after
                // the list settled at the bottom; clearing the flag first limits it to one toast
                // per arrival.
                if (reachedEnd) {
                    reachedEnd = false;
                    Toast.makeText(activity, "Videos Ended. Go Back And Scroll Down", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setupRecyclerView();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerview);
        progressBar = findViewById(R.id.progressbar_rl);
        closeButton = findViewById(R.id.im_close);
    }


    /**
     * The close icon behaves exactly like the back key.
     */
    private void onCloseClicked(View view) {
        onBackPressed();
    }

    /**
     * Starts the save through MediaSaver, keeping no reference, then reports the download so the
     * server's new count lands in the item at position.
     */
    private void downloadVideo(VideoStatus item, int position) {
        new MediaSaver(
                activity,
                item.videoUrl,
                0,
                0,
                item.id
        );
        recordDownload(item.id, position, item);
    }

    /**
     * Uses the same MediaSaver arguments as downloadForWhatsApp but also reports a share, which
     * updates the item's share count.
     */
    private void shareVideo(VideoStatus item, int position) {
        new MediaSaver(
                activity,
                item.videoUrl,
                1,
                1,
                item.id
        );
        recordShare(item.id, position, item);
    }

    /**
     * Saves with the share arguments and reports nothing to the server, so no count changes.
     */
    private void downloadForWhatsApp(VideoStatus item) {
        new MediaSaver(
                activity,
                item.videoUrl,
                1,
                1,
                item.id
        );
    }

    /**
     * Dispatches a row click by the clicked view's id; the three saving actions go through
     * adRunner.runAction, while both like ids toggle the like at once. Ids not listed are ignored.
     */
    private void handleItemAction(int position, VideoStatus item, android.view.View view) {
        switch (view.getId()) {
            case R.id.download:
                adRunner.runAction(() -> downloadVideo(item, position));
                break;
            case R.id.share:
                adRunner.runAction(() -> shareVideo(item, position));
                break;

            case R.id.wpDownload:
                adRunner.runAction(() -> downloadForWhatsApp(item));
                break;
            case R.id.like:
            case R.id.like_button:
                toggleLike(position, item.id, item);
                break;
        }
    }

    public void setupRecyclerView() {
        adapter = new VideoStatusAdapter(
                activity,
                videos,
                (position, item, view) -> {
                    handleItemAction(position, item, view);
                }
        );
        // Stable ids must be enabled before setAdapter, because an adapter rejects the change once
        // RecyclerView observes it.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a fresh player for the row at position and stores it in player; the row must already
     * be laid out, since findViewByPosition returns null for a row that has no view.
     */
    public void playVideoAt(int position) {
        VideoStatus video = videos.get(position);
        // Create a player for the item's PlayerView
        SimpleExoPlayer.Builder builder = new SimpleExoPlayer.Builder(activity);
        SimpleExoPlayer newPlayer = builder.build();
        View layout = layoutManager.findViewByPosition(position);
        PlayerView playerView = layout.findViewById(R.id.player_view);

        // Initialize cache and data source
        cache = MyApplication.cache;
        // Reads go through the shared cache with an HTTP upstream; FLAG_IGNORE_CACHE_ON_ERROR
        // bypasses the cache for the request after a cache error.
        dataSourceFactory = new CacheDataSourceFactory(
                cache,
                new DefaultHttpDataSourceFactory(Util.getUserAgent(activity, "BubbleTok")),
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);

        // Define the media source
        ProgressiveMediaSource source = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(video.getPlaybackUrl()));

        playerView.setPlayer(newPlayer);

        // Playback starts from the beginning of the first window once prepare below has buffered
        // enough, and REPEAT_MODE_ALL loops it.
        newPlayer.setPlayWhenReady(true);
        newPlayer.seekTo(0, 0);

        newPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
        // Feeds onPlayerStateChanged, which toggles the buffering overlay.
        newPlayer.addListener(this);
        // Stored so the next page change, onPause, onResume, onStop and onDestroy act on this
        // player.
        player = newPlayer;

        // resize mode: 4 = zoom, 1 = fixed width
        // This MediaPlayer is only used to probe the height of the video URL, and is released
        // after. Any failure falls back to fixed width, so a probe error never stops playback.
        MediaPlayer mp = new MediaPlayer();
        try {
            // The probe opens videoUrl, while playback above uses getPlaybackUrl().
            mp.setDataSource(activity, Uri.parse(video.videoUrl));
            // prepare() is synchronous, so the video height is known as soon as it returns.
            mp.prepare();
            int mHeight = mp.getVideoHeight();
            // At 900 px or taller the video zooms to fill the view: a height of 1280 zooms, while
            // 720 keeps fixed width.
            if (mHeight >= 900) {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
            }
            else {
                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
            }
        } catch (Exception e) {
            e.printStackTrace();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
        } finally {
            mp.release();
        }

        // Prepare the player with the media source
        newPlayer.prepare(source, true, false);

        // Container that receives the like image on a double tap.
        RelativeLayout mainlayout = layout.findViewById(R.id.mainlayout);


        // Set up tap and double-tap handling for the player view
        playerView.setOnTouchListener(new DoubleTapListener(this, newPlayer, video, mainlayout, position));
    }

    /**
     * Adds a like image at the touch point and fades it out; each call adds a new image, which
     * FadeOutListener removes after the fade.
     */
    public void showLikeAnimation(VideoStatus item, RelativeLayout layout, MotionEvent e) {
        // Add like animation view
        int X = (int) e.getX() - 100;
        int Y = (int) e.getY() - 100;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        ImageView likeImageView = new ImageView(activity);
        // The margins put the image's top-left corner 100 px left of and above the touch; a tap at
        // (500, 800) gives margins 400 and 700.
        layoutParams.setMargins(X, Y, 0, 0);
        likeImageView.setLayoutParams(layoutParams);
        likeImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_like_fill));
        layout.addView(likeImageView);

        // Set up animation to fade out the like view
        Animation fadeOut = AnimationUtils.loadAnimation(activity, android.R.anim.fade_out);
        fadeOut.setAnimationListener(new FadeOutListener(this, layout, likeImageView));
        likeImageView.startAnimation(fadeOut);
    }

    /**
     * Calls addDownloads.php for id off the main thread and takes "downloads" from the first
     * element of the reply array; doInBackground returns null on a network or JSON error.
     */
    public void recordDownload(int id, int position, VideoStatus item) {
        new AsyncTask<Integer, Void, Integer>() {

            @Override
            public Integer doInBackground(Integer... params) {
                OkHttpClient httpClient = new OkHttpClient();
                String url = AdsApiClient.baseUrl() + "status/addDownloads.php?id=" + id;
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = httpClient.newCall(request).execute();
                    return new JSONArray(response.body().string()).getJSONObject(0).getInt("downloads");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer result) {
                // The count goes into the element at position, and item then takes over that slot;
                // removing before adding keeps the list size and all other positions unchanged.
                videos.get(position).setDownloads(result);
                videos.remove(position);
                videos.add(position, item);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * Same flow as recordDownload, against addShares.php and reading the "shares" field.
     */
    public void recordShare(int id, int position, VideoStatus item) {
        new AsyncTask<Integer, Void, Integer>() {

            @Override
            public Integer doInBackground(Integer... params) {
                OkHttpClient httpClient = new OkHttpClient();
                String url = AdsApiClient.baseUrl() + "status/addShares.php?id=" + id;
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = httpClient.newCall(request).execute();
                    return new JSONArray(response.body().string()).getJSONObject(0).getInt("shares");
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer result) {
                videos.get(position).setShares(result);
                videos.remove(position);
                videos.add(position, item);
                adapter.notifyDataSetChanged();
            }
        }.execute();
    }

    /**
     * liked is not flipped here; it changes only when the server replies, through the state
     * argument.
     */
    public void toggleLike(int position, int id, VideoStatus item) {
        if (item.liked) {
            unlikeVideo(position, id, item, false);
        }
        else {
            likeVideo(position, id, item, true);
        }
    }

    /**
     * Sends the like along with the device id; state is the liked value stored once a count comes
     * back, and both toggleLike and a double tap pass true.
     */
    public void likeVideo(int position, int id, VideoStatus item, boolean state) {
        new AsyncTask<String, String, Integer>() {
            @Override
            public Integer doInBackground(String... strings) {
                OkHttpClient httpClient = new OkHttpClient();
                String url = AdsApiClient.baseUrl() + "status/addLike.php?id=" + id +
                        "&device-id=" + AppUtils.getDeviceId(activity);
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = httpClient.newCall(request).execute();
                    JSONArray array = new JSONArray(response.body().string());
                    int likes = 0;
                    // If several elements come back, the last element's "likes" wins. An empty
                    // array yields 0; an error yields null, which leaves the count and the liked
                    // state as they were.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemObj = array.getJSONObject(i);
                        likes = itemObj.getInt("likes");
                    }
                    return likes;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer result) {
                if (result == null) {
                    // Redraws the row so the like button shows the unchanged state again.
                    adapter.notifyDataSetChanged();
                    return;
                }
                // The count is set on the current element at position before item, carrying the
                // new liked flag, replaces it.
                videos.get(position).setLikes(result);
                videos.remove(position);
                item.liked = state;
                videos.add(position, item);
                adapter.notifyDataSetChanged();

            }
        }.execute();
    }


    /**
     * Same flow as likeVideo, against removeLike.php; toggleLike passes false as state.
     */
    public void unlikeVideo(int position, int id, VideoStatus item, boolean state) {
        new AsyncTask<String, String, Integer>() {
            @Override
            public Integer doInBackground(String... strings) {
                OkHttpClient httpClient = new OkHttpClient();
                String url = AdsApiClient.baseUrl() + "status/removeLike.php?id=" + id +
                        "&device-id=" + AppUtils.getDeviceId(activity);
                Request request = new Request.Builder().url(url).build();
                try {
                    Response response = httpClient.newCall(request).execute();
                    JSONArray array = new JSONArray(response.body().string());
                    int likes = 0;
                    // Same reply handling as likeVideo: the last element wins, an empty array
                    // stores 0 likes, and an error changes nothing.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemObj = array.getJSONObject(i);
                        likes = itemObj.getInt("likes");
                    }
                    return likes;
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            public void onPostExecute(Integer result) {
                if (result == null) {
                    // Redraws the row so the like button shows the unchanged state again.
                    adapter.notifyDataSetChanged();
                    return;
                }
                videos.get(position).setLikes(result);
                videos.remove(position);
                item.liked = state;
                videos.add(position, item);
                adapter.notifyDataSetChanged();

            }
        }.execute();
    }

    /**
     * Only buffering and ready change the overlay; idle and ended leave it as it was.
     */
    @Override
    public void onPlayerStateChanged(boolean p, int state) {
        // 2 = buffering, 3 = ready
        if (state == Player.STATE_BUFFERING) {
            progressBar.setVisibility(View.VISIBLE);
        } else if (state == Player.STATE_READY) progressBar.setVisibility(View.GONE);
    }

    /**
     * Each callback from here to onPlayerError either forwards to the interface default or does
     * nothing; onPlayerStateChanged is the only player callback that changes the UI.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int manifest) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int prog) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, prog);
    }

    @Override
    public void onPlaybackSuppressionReasonChanged(int state) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(state);
    }

    @Override
    public void onIsPlayingChanged(boolean isLoading) {
        Player.EventListener.super.onIsPlayingChanged(isLoading);
    }

    @Override
    public void onLoadingChanged(boolean state) {
        Player.EventListener.super.onLoadingChanged(state);
    }

    @Override
    public void onPositionDiscontinuity(int state) {
        Player.EventListener.super.onPositionDiscontinuity(state);
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean p) {

    }


    @Override
    public void onRepeatModeChanged(int re) {
    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters op) {
    }

    @Override
    public void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * Detaches this activity as listener before release, so the released player no longer calls
     * onPlayerStateChanged.
     */
    public void releasePlayer() {
        if (player != null) {
            player.removeListener(this);
            player.release();
        }
    }

    /**
     * Pauses without releasing, so onResume continues the same player from where it stopped.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Pauses again on stop; the player is released only on a page change or in onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
