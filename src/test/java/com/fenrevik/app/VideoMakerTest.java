/*
 * Exercises the template video maker under Robolectric against the stub server. It covers the
 * category grid (paging, ad slot, refresh, failures, back handling), the preview screen, and
 * template download and unzip into the ae folder. It also covers the editor's export into
 * ExportedVideos, the saved-video screen, and the album that lists and deletes made videos. Tests
 * start each activity directly with an explicit intent; preview tests put the template in
 * AppGlobals.video first, the slot the grid also fills on a tap. Waits poll with waitFor, advance
 * the main looper in 100 ms frames, or run up to two minutes of wall time for exports.
 */
package com.fenrevik.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrevik.app.india.activity.AlbumActivity;
import com.fenrevik.app.india.activity.MainActivity;
import com.fenrevik.app.india.activity.SaveVideoActivity;
import com.fenrevik.app.india.activity.SearchActivity;
import com.fenrevik.app.india.activity.VideoEditorActivity;
import com.fenrevik.app.india.activity.VideoPreviewActivity;
import com.fenrevik.app.india.common.AppGlobals;
import com.fenrevik.app.india.model.Video;
import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.utils.PrefManager;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.gson.Gson;

import org.jcodec.api.FrameGrab;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.scale.ColorUtil;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The video maker: jobs 8 to 13 of jobs.md. */
public class VideoMakerTest extends AppTestBase {
    /**
     * Folder of the stub server's template images, e.g. birthday1/3.jpg.
     */
    private static final String TEMPLATES = "stubs/server/data/media/templates/";

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create through resume, so each activity's first load has been started when
        // this returns.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    /**
     * Returns 0 until the list has an adapter, so polls can begin before the first load.
     */
    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Runs a frame: lists lay out. */
    private static void frame() {
        // Advances the main looper 100 ms, running layout and posts due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View item(RecyclerView list, int position) {
        // A holder is found only after layout, hence the frame first; a position that is off
        // screen still gives null.
        frame();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the activity to start another, and returns the intent it used. */
    private static Intent started(Activity activity) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] got = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each start is read once.
        waitFor(() -> (got[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return got[0];
    }

    /** Like waitFor, but lets the clock run, for delayed posts and the player's timers. */
    private static void waitTicking(BooleanSupplier condition) {
        waitFor(() -> {
            // Each poll runs a frame before testing, so delayed work gets its turn.
            frame();
            return condition.getAsBoolean();
        });
    }

    /** Like waitFor, for up to two minutes: making a video takes a while. */
    private static void waitLong(BooleanSupplier condition) throws InterruptedException {
        // Polls every 50 ms of wall time for up to 120000 ms, running due main-thread work between
        // checks without advancing the looper clock.
        for (long end = System.currentTimeMillis() + 120000; !condition.getAsBoolean(); Thread.sleep(50)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A template as the category request gives it. */
    private Video template(String name, String url) {
        String base = server.contentBase();
        // Single quotes work because Gson's fromJson parses leniently; e.g. "birthday1" gives
        // download_url <base>templates/birthday1.zip.
        return new Gson().fromJson("{'title':'" + name + "','file_name':'" + name + "','url':'" + url
                + "','download_url':'" + base + "templates/" + name + ".zip'}", Video.class);
    }

    private Video template(String name) {
        // The default preview URL is <base>previews/<name>.mp4.
        return template(name, server.contentBase() + "previews/" + name + ".mp4");
    }

    private File folder(String name) {
        // Resolves the folder the same way the app does, so paths compare equal.
        return new File(AppUtils.getFolderPath(RuntimeEnvironment.getApplication(), name));
    }

    private static File write(File file, int size) throws Exception {
        // Creates any missing parent folders, then writes size zero bytes, replacing an existing
        // file.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    // ---- job 8 ----

    @Test
    public void categoryGridPagesRefreshesAndOpensAPreview() throws Exception {
        // Stores 4 under native_ad_click before the activity starts; the ad-slot position checked
        // below assumes this value.
        new PrefManager(RuntimeEnvironment.getApplication()).putInt("native_ad_click", 4);
        SearchActivity activity = start(SearchActivity.class,
                intent(SearchActivity.class).putExtra("tag_search", "Birthday"));
        RecyclerView grid = activity.findViewById(R.id.all_videos);
        waitFor(() -> count(grid) == 7); // 6 templates and an ad slot before the 5th
        assertEquals("Birthday", ((TextView) activity.findViewById(R.id.searched_term)).getText().toString());
        // Position 4 is the ad slot (view type 0), and position 5 the fifth template (view type
        // 1).
        assertEquals(0, grid.getAdapter().getItemViewType(4));
        assertEquals(1, grid.getAdapter().getItemViewType(5));

        // A frame first, so the grid is laid out and can scroll.
        frame();
        grid.scrollBy(0, 10000); // to the end: the next page, with the 7th template
        waitTicking(() -> count(grid) == 8);

        // Pull to refresh, at the top: the layout's listener, as the gesture calls it.
        grid.scrollToPosition(0);
        frame();
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        // mListener is SwipeRefreshLayout's private listener field, read by reflection so
        // onRefresh can be fired without a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The refresh is expected to install a new adapter; keeping the old one lets the wait
        // detect the swap.
        RecyclerView.Adapter<?> before = grid.getAdapter();
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitTicking(() -> grid.getAdapter() != before);
        assertTrue(count(grid) >= 7); // the first page again

        item(grid, 0).performClick();
        // The click starts the preview synchronously, so the intent is already queued.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The tap also stores the tapped template in AppGlobals.video.
        assertEquals("birthday7", AppGlobals.video.getFileName()); // the newest
    }

    /** Fires the pull-to-refresh listener, as the layout does when a pull ends. */
    private static void pull(Activity activity) {
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
    }

    /** Runs the clock and waits a while: a request sent meanwhile is answered. */
    private static void settle() throws InterruptedException {
        // Two rounds of a 100 ms frame, a 300 ms real sleep for the network reply, and an idle to
        // run what the reply posted.
        for (int i = 0; i < 2; i++) {
            frame();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void categoryGridSaysSoWhenARequestFailsAndLoadsAgain() throws Exception {
        new PrefManager(RuntimeEnvironment.getApplication()).putInt("native_ad_click", 4);
        // Saved so each step, and the finally block, can switch back to the stub server.
        String api = server.apiBase();
        try {
            System.setProperty("app.api", "http://127.0.0.1:9/app/"); // no server there
            SearchActivity activity = start(SearchActivity.class,
                    intent(SearchActivity.class).putExtra("tag_search", "Birthday"));
            View none = activity.findViewById(R.id.no_data);
            waitFor(() -> none.getVisibility() == View.VISIBLE);
            // The progress view must be hidden once the load has failed.
            assertEquals(View.GONE, activity.findViewById(R.id.progreee).getVisibility());

            System.setProperty("app.api", api);
            // A refresh with the stub server restored replaces the empty state with the first
            // page.
            pull(activity);
            RecyclerView grid = activity.findViewById(R.id.all_videos);
            waitFor(() -> count(grid) == 7);
            assertEquals(View.GONE, none.getVisibility());

            // The grid's end shows, so page 2 is asked for; when it fails to come, it is asked for
            // again at the next scroll to the end.
            System.setProperty("app.api", "http://127.0.0.1:9/app/");
            // Lets the page-2 request fail while the address is unreachable; a count still at 7
            // shows no partial page was added.
            settle();
            assertEquals(7, count(grid));
            System.setProperty("app.api", api);
            // Back on the stub server, reaching the end again asks for page 2 once more.
            grid.scrollBy(0, 10000);
            waitTicking(() -> count(grid) == 8);
            settle();

            // A page refused by the server stops paging; a pull starts it again.
            System.setProperty("app.api", api + "none/");
            // Scrolling up 300 and back down makes reaching the end a fresh scroll event.
            grid.scrollBy(0, -300);
            grid.scrollBy(0, 10000);
            waitTicking(() -> "No More videos Found".equals(ShadowToast.getTextOfLatestToast()));
            System.setProperty("app.api", api);
            RecyclerView.Adapter<?> before = grid.getAdapter();
            pull(activity);
            // A new adapter that reaches 8 items shows paging runs again after the pull.
            waitTicking(() -> grid.getAdapter() != before && count(grid) == 8);
        } finally {
            // Restores the stub address even when an assertion fails, so later tests do not go to
            // port 9.
            System.setProperty("app.api", api);
        }
    }

    @Test
    public void categoryBackLeadsHomeOnlyWhenOpenedFromANotification() {
        SearchActivity plain = start(SearchActivity.class, intent(SearchActivity.class).putExtra("tag_search", "Love"));
        // Without the notify extra, back only finishes the screen and starts nothing.
        plain.findViewById(R.id.back).performClick();
        assertTrue(plain.isFinishing());
        assertNull(shadowOf(plain).getNextStartedActivity());

        // Runs once with the on-screen arrow and once with the back key; both must lead home the
        // same way.
        for (boolean arrow : new boolean[]{true, false}) {
            SearchActivity notified = start(SearchActivity.class,
                    intent(SearchActivity.class).putExtra("tag_search", "Love").putExtra("notify", true));
            if (arrow) {
                notified.findViewById(R.id.back).performClick();
            } else {
                notified.onBackPressed(); // the back key
            }
            Intent home = shadowOf(notified).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
            // assertEquals demands exactly these two flags and no others.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
            assertTrue(notified.isFinishing());
        }
    }

    // ---- job 9 ----

    @Test
    public void previewPlaysTheTemplate() {
        AppGlobals.video = template("birthday1");
        VideoPreviewActivity activity = start(VideoPreviewActivity.class, intent(VideoPreviewActivity.class));
        Player player = ((PlayerView) activity.findViewById(R.id.exo_player_video_detail)).getPlayer();
        assertTrue(player.getPlayWhenReady());
        // The player's current item must be the template's url, here <base>previews/birthday1.mp4.
        assertEquals(Uri.parse(AppGlobals.video.getUrl()), player.getCurrentMediaItem().playbackProperties.uri);
        waitTicking(() -> player.getPlaybackState() == Player.STATE_READY);
        // The spinner ends INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.progressBar_exoplayer).getVisibility());
    }

    @Test
    public void previewOffersRetryWhenItCannotConnect() {
        AppGlobals.video = template("birthday1", "http://127.0.0.1:9/none.mp4");
        VideoPreviewActivity activity = start(VideoPreviewActivity.class, intent(VideoPreviewActivity.class));
        PlayerView view = activity.findViewById(R.id.exo_player_video_detail);
        Player first = view.getPlayer();
        View retry = activity.findViewById(R.id.layout_try_again);
        waitTicking(() -> first.getPlayerError() != null);
        // Runs what the error posted, so the retry layout's visibility is current.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, retry.getVisibility());

        activity.findViewById(R.id.btn_try_again).performClick();
        assertEquals(View.GONE, retry.getVisibility());
        // Retry builds a new player instead of reusing the failed one.
        assertNotSame(first, view.getPlayer());
        // playerReleased is a private field of the old player, read by reflection; true means it
        // was released.
        assertTrue((boolean) ReflectionHelpers.getField(first, "playerReleased"));
    }

    @Test
    public void previewSharesAndDownloadsTheTemplate() throws Exception {
        AppGlobals.video = template("birthday1");
        VideoPreviewActivity activity = start(VideoPreviewActivity.class, intent(VideoPreviewActivity.class));
        byte[] preview = Files.readAllBytes(Paths.get("stubs/server/data/media/previews/birthday1.mp4"));

        activity.findViewById(R.id.share).performClick();
        // The toast shows at once, before the download behind the share completes.
        assertEquals("Downloading...", ShadowToast.getTextOfLatestToast());
        Intent chooser = started(activity);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a file Uri, so its path names the copy on disk.
        File shared = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertArrayEquals(preview, Files.readAllBytes(shared.toPath()));
        shared.delete();

        activity.findViewById(R.id.download).performClick();
        // For this template the download is expected as Downloads/0.mp4 in the app's folder.
        File saved = new File(folder("Downloads"), "0.mp4");
        waitFor(() -> ShadowToast.getTextOfLatestToast().equals("Saved to " + saved.getParent()));
        assertArrayEquals(preview, Files.readAllBytes(saved.toPath()));
    }

    // ---- job 10 ----

    @Test
    public void createDownloadsWithProgressUnzipsAndOpensTheEditor() {
        AppGlobals.video = template("birthday2");
        VideoPreviewActivity activity = start(VideoPreviewActivity.class, intent(VideoPreviewActivity.class));
        activity.findViewById(R.id.create_video).performClick();
        // The progress dialog shown by the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ProgressBar progress = dialog.findViewById(R.id.progress_download_video);
        File template = new File(folder("ae"), "birthday2");
        // Checked right after the click: the download runs in the background, so the folder does
        // not exist yet.
        assertFalse(template.exists()); // until the template is there

        Intent editor = started(activity);
        assertEquals(VideoEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(template.getAbsolutePath(), editor.getStringExtra("filepath"));
        // The zip's birthday2/3.jpg is unpacked under ae.
        assertTrue(new File(template, "3.jpg").isFile());
        // The archive is removed once unpacked.
        assertFalse(new File(folder("ae"), "birthday2.zip").exists());
        assertEquals(100, progress.getProgress());
        assertFalse(dialog.isShowing());

        // Once there, the template opens at once, from the icon too.
        activity.findViewById(R.id.create_video_icon).performClick();
        // The intent is read at once, with no wait: an existing template opens without a download,
        // and the dialog stays hidden.
        assertEquals(template.getAbsolutePath(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("filepath"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelledCreateLeavesNothingAndTheNextStartsOver() throws Exception {
        AppGlobals.video = template("birthday3");
        VideoPreviewActivity activity = start(VideoPreviewActivity.class, intent(VideoPreviewActivity.class));
        activity.findViewById(R.id.create_video).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_cancel_download).performClick();
        assertFalse(dialog.isShowing());
        // Half a second of wall time plus an idle gives a cancelled download the chance to post
        // anything; the editor must still stay closed.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        File template = new File(folder("ae"), "birthday3");
        assertFalse(template.exists());

        // The next click starts a fresh download, which completes and opens the editor.
        activity.findViewById(R.id.create_video).performClick();
        assertEquals(template.getAbsolutePath(), started(activity).getStringExtra("filepath"));
        assertTrue(new File(template, "1.jpg").isFile());
    }

    @Test
    public void failedCreateSaysSoLeavesNothingAndTheNextTriesAgain() {
        AppGlobals.video = template("gone"); // the server has no such template
        VideoPreviewActivity activity = start(VideoPreviewActivity.class, intent(VideoPreviewActivity.class));
        activity.findViewById(R.id.create_video).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> "Download failed.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertFalse(new File(folder("ae"), "gone").exists());

        activity.findViewById(R.id.create_video).performClick();
        // A second click shows the dialog again as a new attempt, and no editor opens at once.
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unzipSkipsEntriesThatLeaveTheFolder() throws Exception {
        AppGlobals.video = template("t");
        VideoPreviewActivity activity = start(VideoPreviewActivity.class, intent(VideoPreviewActivity.class));
        File ae = folder("ae");
        File zip = new File(ae, "t.zip");
        ae.mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // Two entries climb out of ae with ../; only t/1.jpg stays inside.
            for (String name : new String[]{"../evil.txt", "../ae2/x.jpg", "t/1.jpg"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(1);
                out.closeEntry();
            }
        }
        // Called directly on the test thread, so extraction is checked on its own, without a
        // download.
        activity.unzipAndOpenEditor(zip, ae);
        assertTrue(new File(ae, "t/1.jpg").isFile());
        // Neither escaping entry may be written beside ae.
        assertFalse(new File(ae.getParentFile(), "evil.txt").exists());
        assertFalse(new File(ae.getParentFile(), "ae2").exists());
        assertFalse(zip.exists());
        assertEquals(new File(ae, "t").getAbsolutePath(),
                shadowOf(activity).getNextStartedActivity().getStringExtra("filepath"));

        // A damaged archive fails, and the editor stays closed.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("t/2.jpg"));
            // 100000 zero bytes compress to a short stream, so the archive is small.
            out.write(new byte[100000]);
        }
        byte[] whole = Files.readAllBytes(zip.toPath());
        // Keeps only the first half of the archive, dropping its end, so reading it must fail.
        Files.write(zip.toPath(), java.util.Arrays.copyOf(whole, whole.length / 2));
        // The IOException reaches the caller, and no editor is opened.
        assertThrows(java.io.IOException.class, () -> activity.unzipAndOpenEditor(zip, ae));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- job 11 ----

    /** One colour of the exported video's frame. */
    private static int[] rgb(File video, int frame) throws Exception {
        // Seeks precisely to the given frame index of the exported file and decodes it with jcodec
        // in its native colour space.
        Picture yuv = FrameGrab.createFrameGrab(NIOUtils.readableChannel(video)).seekToFramePrecise(frame).getNativeFrame();
        Picture rgb = Picture.create(yuv.getWidth(), yuv.getHeight(), ColorSpace.RGB);
        ColorUtil.getTransform(yuv.getColor(), ColorSpace.RGB).transform(yuv, rgb);
        byte[] data = rgb.getPlaneData(0);
        // Byte offset of the centre pixel in packed RGB; for a 4x4 frame, 3 * (16/2 + 4/2) = 30,
        // the pixel at row 2, column 2.
        int middle = 3 * (yuv.getWidth() * yuv.getHeight() / 2 + yuv.getWidth() / 2);
        // jcodec keeps samples as signed bytes shifted by -128, so adding 128 gives 0 to 255.
        return new int[]{data[middle] + 128, data[middle + 1] + 128, data[middle + 2] + 128};
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void editorReplacesAPickedImageAndExportsTheVideo() throws Exception {
        File template = new File(folder("ae"), "birthday1");
        template.mkdirs();
        for (String name : new String[]{"1.jpg", "2.jpg"}) {
            Files.copy(Paths.get(TEMPLATES + "birthday1", name), new File(template, name).toPath());
        }
        // A text file beside the two images; the list must still show 2, so it is not taken as an
        // image.
        write(new File(template, "notes.txt"), 10);
        VideoEditorActivity activity = start(VideoEditorActivity.class,
                intent(VideoEditorActivity.class).putExtra("filepath", template.getAbsolutePath()));
        RecyclerView images = activity.findViewById(R.id.image_list);
        assertEquals(2, count(images));

        item(images, 0).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A result naming a missing file must give the error toast.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(template, "gone.jpg"))));
        assertEquals("Could not open that photo.", ShadowToast.getTextOfLatestToast());
        // The first image becomes the third one's (teal) photo.
        Uri photo = Uri.fromFile(new File(TEMPLATES + "birthday1/3.jpg").getAbsoluteFile());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        View export = activity.findViewById(R.id.export);
        export.performClick();
        // The button stays disabled while the export runs; being enabled again marks the end.
        assertFalse(export.isEnabled());
        waitLong(export::isEnabled);
        Intent saved = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), saved.getComponent().getClassName());
        File video = new File(saved.getStringExtra("videourl"));
        assertEquals(folder("ExportedVideos"), video.getParentFile());
        int[] first = rgb(video, 5), second = rgb(video, 25);
        // Green over red by more than 100 reads as teal; the next check, red over green by more
        // than 100, reads as pink.
        assertTrue(first[1] - first[0] > 100); // teal, the picked photo
        assertTrue(second[0] - second[1] > 100); // pink, the template's second image
    }

    @Test
    public void exportThatFailsSaysSo() throws Exception {
        File template = new File(folder("ae"), "birthday1");
        template.mkdirs();
        Files.copy(Paths.get(TEMPLATES + "birthday1/1.jpg"), new File(template, "1.jpg").toPath());
        write(folder("ExportedVideos"), 1); // a file where the folder should be: nothing can be written
        VideoEditorActivity activity = start(VideoEditorActivity.class,
                intent(VideoEditorActivity.class).putExtra("filepath", template.getAbsolutePath()));
        activity.findViewById(R.id.export).performClick();
        // Waits until the export has ended, failed here, and the button is enabled again.
        waitLong(() -> activity.findViewById(R.id.export).isEnabled());
        assertEquals("The video could not be made.", ShadowToast.getTextOfLatestToast());
        // On failure, no save screen is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // ---- job 12 ----

    @Test
    public void madeVideoPlaysAndIsShared() throws Exception {
        File video = write(new File(folder("ExportedVideos"), "video_1.mp4"), 2000);
        SaveVideoActivity activity = start(SaveVideoActivity.class,
                intent(SaveVideoActivity.class).putExtra("videourl", video.getAbsolutePath()));
        VideoView view = activity.findViewById(R.id.video_view);
        // The shadow records the path the screen set on the VideoView.
        assertEquals(video.getAbsolutePath(), shadowOf(view).getVideoPath());
        assertTrue(view.isPlaying());

        activity.findViewById(R.id.share).performClick();
        // The chooser wraps the SEND intent under EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(video), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // ---- job 13 ----

    @Test
    public void myVideosListsOpensAndDeletesAfterConfirming() throws Exception {
        new PrefManager(RuntimeEnvironment.getApplication()).putInt("native_ad_click", 4);
        start(AlbumActivity.class, intent(AlbumActivity.class));
        // Started once with no videos, so the empty-list toast shows.
        assertEquals("No Any Creation Found.", ShadowToast.getTextOfLatestToast());

        File folder = folder("ExportedVideos");
        for (int i = 0; i < 5; i++) {
            write(new File(folder, "video_" + i + ".mp4"), 2000);
        }
        write(new File(folder, "tiny.mp4"), 1024);
        write(new File(folder, "notes.txt"), 2000);
        AlbumActivity activity = start(AlbumActivity.class, intent(AlbumActivity.class));
        RecyclerView grid = activity.findViewById(R.id.video_list);
        // Six items are expected from five 2000-byte videos, one 1024-byte video and a text file,
        // with view type 0 at position 4.
        assertEquals(6, count(grid));
        assertEquals(0, grid.getAdapter().getItemViewType(4));

        item(grid, 0).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(SaveVideoActivity.class.getName(), open.getComponent().getClassName());
        File first = new File(open.getStringExtra("videourl"));
        // The tapped entry opens the save screen with a file in ExportedVideos.
        assertEquals(folder, first.getParentFile());

        item(grid, 0).findViewById(R.id.delete).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sure to Delete?", shadowOf(dialog).getTitle());
        // Cancelling keeps the file and the list as they are.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.exists());
        assertEquals(6, count(grid));

        item(grid, 0).findViewById(R.id.delete).performClick();
        // Confirming deletes the file and removes one item from the grid.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(5, count(grid));
    }
}
