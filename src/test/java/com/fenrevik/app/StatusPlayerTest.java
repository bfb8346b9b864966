/*
 * Drives the status player end to end under Robolectric: each test starts the home screen, taps
 * one feed video, and builds the player activity from the intent that tap started. It then works
 * the pages of the player's vertical list. The helper open sets the fields player and pages, so
 * every page helper must run after it. It also returns the server's row for the tapped video as it
 * was before the test acted. Assertions then compare both the on-screen counters and a fresh
 * server read against that snapshot plus one.
 */
package com.fenrevik.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevik.app.india.activity.MainActivity;
import com.fenrevik.app.india.retrofit.AdsApiClient;
import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.videostatus.VideoStatusListActivity;
import com.fenrevik.app.india.videostatus.model.VideoStatus;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.like.LikeButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Jobs 4 to 7 (and 17's gated action): the status player reached by tapping a feed video. */
public class StatusPlayerTest extends AppTestBase {
    /**
     * Set by open: the activity built from the intent that the feed tap started.
     */
    private VideoStatusListActivity player;
    /**
     * The player's page list; the view at adapter position pos holds that video's player and
     * buttons.
     */
    private RecyclerView pages;

    /** Starts the app, waits for the feed and the ad settings (ads on), taps the feed video at pos. */
    private VideoStatus open(int pos) throws Exception {
        // setup() takes the activity through create, start and resume before the feed is polled.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView feed = home.findViewById(R.id.recyclerview);
        waitFor(() -> feed.getAdapter() != null && AppUtils.shouldShowAd(home));
        while (shadowOf(home).getNextStartedActivity() != null) ;
        // findViewByPosition only returns laid-out rows, so the video at pos must already be on
        // screen.
        feed.getLayoutManager().findViewByPosition(pos).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        player = Robolectric.buildActivity(VideoStatusListActivity.class, intent).setup().get();
        pages = player.findViewById(R.id.recyclerview);
        // Runs a second of main-looper time so the first page lays out and its delayed posts run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // For example, open(1) returns row 7 and open(3) returns row 5.
        return row(8 - pos); // the feed is newest first: ids 8, 7, 6, ...
    }

    /** The status as the server has it now. */
    private static VideoStatus row(int id) throws Exception {
        // Fetches page 1 of the status list again on each call, so the result reflects every like,
        // download and share already sent.
        for (VideoStatus v : AdsApiClient.getStatusApiServices().getVideosList(1, "", "status", 0).execute().body()) {
            if (v.id == id) {
                return v;
            }
        }
        // Fails the test when the id is not on that page.
        throw new AssertionError("no status " + id);
    }

    /**
     * Returns null while the page at pos is not laid out.
     */
    private View page(int pos) {
        return pages.getLayoutManager().findViewByPosition(pos);
    }

    private String count(int pos, int id) {
        return ((TextView) page(pos).findViewById(id)).getText().toString();
    }

    private boolean liked(int pos) {
        return ((LikeButton) page(pos).findViewById(R.id.like_button)).isLiked();
    }

    /**
     * Sends a down at time t and an up 50 ms later, both at (50, 50); how two taps are read
     * depends on these event times, not on the looper clock.
     */
    private static void tap(View v, long t) {
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 50, 0));
    }

    @Test
    public void tappedVideoPlaysAloneTapPausesDoubleTapLikesWithHeart() throws Exception {
        // The height probe finds a tall video.
        List<ShadowMediaPlayer> probes = new ArrayList<>();
        // Every media source reports a 1000 ms duration and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> {
            // Sets the private videoHeight of each new player shadow to 1280, so the height probe
            // sees a tall video; the zoom resize-mode check depends on it.
            ReflectionHelpers.setField(shadow, "videoHeight", 1280);
            probes.add(shadow);
        });
        VideoStatus s = open(1);
        assertEquals("Swipe Up for More Videos!", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(s.likes), count(1, R.id.likes_count));
        // Even with ads on, the banner container is expected to stay empty on this screen.
        assertEquals(0, ((ViewGroup) player.findViewById(R.id.banner_container)).getChildCount());
        PlayerView view = page(1).findViewById(R.id.player_view);
        Player first = view.getPlayer();
        assertTrue(first.getPlayWhenReady());
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, view.getResizeMode());
        assertFalse(probes.isEmpty());
        for (ShadowMediaPlayer probe : probes) {
            // Every probe player must end in END, the state a released MediaPlayer reaches.
            assertEquals(ShadowMediaPlayer.State.END, probe.getState()); // released
        }

        long t = SystemClock.uptimeMillis();
        // One tap pauses; the next single tap, a second later, resumes.
        tap(view, t);
        assertFalse(first.getPlayWhenReady());
        tap(view, t + 1000);
        assertTrue(first.getPlayWhenReady());

        ViewGroup main = page(1).findViewById(R.id.mainlayout);
        int children = main.getChildCount();
        // The downs are 100 ms apart, the second only 50 ms after the first up, and are expected
        // to count as a double tap: it likes without pausing.
        tap(view, t + 2000);
        tap(view, t + 2100);
        assertTrue(first.getPlayWhenReady());
        // The heart is added as one extra child, at index children.
        assertEquals(children + 1, main.getChildCount());
        assertNotNull("the like heart has no image",
                ((ImageView) main.getChildAt(children)).getDrawable());
        // The label must first show the snapshot count plus one; only then is the server row
        // checked.
        waitFor(() -> count(1, R.id.likes_count).equals(String.valueOf(s.likes + 1)));
        assertEquals(s.likes + 1, row(s.id).likes);
        // Two more seconds let the heart's removal run, bringing the child count back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(children, main.getChildCount());

        // Swiping to the next page releases the first player and plays that page's video.
        assertNotEquals(Player.STATE_IDLE, first.getPlaybackState());
        // Scrolling by one list height lands on position 2, id 6 by the ordering used in open.
        pages.scrollBy(0, pages.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Player second = ((PlayerView) page(2).findViewById(R.id.player_view)).getPlayer();
        assertNotSame(first, second);
        assertTrue(second.getPlayWhenReady());
        // STATE_IDLE on the first player shows it was stopped or released once its page left the
        // screen.
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        assertEquals(String.valueOf(row(6).likes), count(2, R.id.likes_count));
    }

    @Test
    public void likeAndUnlikeShowTheServersCount() throws Exception {
        // Position 2 is id 6.
        VideoStatus s = open(2);
        page(2).findViewById(R.id.like_button).performClick();
        waitFor(() -> count(2, R.id.likes_count).equals(String.valueOf(s.likes + 1)));
        assertEquals(s.likes + 1, row(s.id).likes);
        assertTrue(liked(2));

        page(2).findViewById(R.id.like_button).performClick();
        // The second click unlikes: both the label and the server fall back to the snapshot count.
        waitFor(() -> count(2, R.id.likes_count).equals(String.valueOf(s.likes)));
        assertEquals(s.likes, row(s.id).likes);
        assertFalse(liked(2));
    }

    @Test
    public void downloadRunsAtOnceWithAdsOnSavesTheFileAndCountsIt() throws Exception {
        VideoStatus s = open(3);
        page(3).findViewById(R.id.download).performClick();
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        // Expected path Downloads/<id>.mp4 under the external files folder; for open(3) that is
        // Downloads/5.mp4.
        File saved = new File(player.getExternalFilesDir(null), "Downloads/" + s.id + ".mp4");
        waitFor(() -> ("Saved to " + saved.getParent()).equals(ShadowToast.getTextOfLatestToast()));
        // The saved bytes must equal the stub server's file for that id, e.g. s5.mp4.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/media/videos/s" + s.id + ".mp4")),
                Files.readAllBytes(saved.toPath()));
        waitFor(() -> count(3, R.id.download_count).equals(String.valueOf(s.getDownloads() + 1)));
        assertEquals(s.getDownloads() + 1, row(s.id).getDownloads());
    }

    @Test
    public void shareAndWhatsAppOpenTheShareChooserWithTheVideo() throws Exception {
        VideoStatus s = open(3);
        // The same Downloads/<id>.mp4 path the download test writes.
        Uri file = Uri.fromFile(new File(player.getExternalFilesDir(null), "Downloads/" + s.id + ".mp4"));
        for (int button : new int[]{R.id.share, R.id.wpDownload}) {
            page(3).findViewById(button).performClick();
            // Peeks without removing, so the next line takes the chooser and nothing stays queued
            // for the next button.
            waitFor(() -> shadowOf(player).peekNextStartedActivity() != null);
            Intent chooser = shadowOf(player).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("video/*", send.getType());
            assertEquals(file, send.getParcelableExtra(Intent.EXTRA_STREAM));
            // The shared file must exist on disk with content.
            assertTrue(new File(file.getPath()).length() > 0);
            // For R.id.wpDownload the share count is not asserted.
            if (button == R.id.share) { // the share is counted
                waitFor(() -> count(3, R.id.share_count).equals(String.valueOf(s.getShares() + 1)));
                assertEquals(s.getShares() + 1, row(s.id).getShares());
            }
        }
    }
}
