/*
 * Drives the WhatsApp status screen under Robolectric: it writes six files into the statuses
 * folder on external storage, builds WhatsappActivity, and checks which files the first tab lists
 * and in what order. It then follows the intents each tap starts: the play button, the full view
 * opened on an item, and saving from that view. After a pull-to-refresh it checks that the second
 * tab lists the saved copy. The static helpers reach each tab's fragment view through the pager's
 * adapter and record the next activity a click starts.
 */
package com.fenrevik.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenrevik.app.india.activity.FullViewActivity;
import com.fenrevik.app.india.activity.WhatsappActivity;
import com.fenrevik.app.india.utils.AppUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

public class WhatsappTest extends AppTestBase {
    final File statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");

    /**
     * Index 0 is the statuses tab and 1 the saved tab, as the tests use them; the fragments' views
     * exist only once the activity has been set up.
     */
    static View tab(Activity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView();
    }

    static RecyclerView list(View tab) {
        return tab.findViewById(R.id.rv_fileList);
    }

    /**
     * Gives null when the click starts no activity.
     */
    static Intent tap(Activity activity, View view) {
        view.performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits until the list has a holder at that position, since asking earlier gives null.
     */
    static View item(View tab, int position) {
        waitFor(() -> list(tab).findViewHolderForAdapterPosition(position) != null);
        return list(tab).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Fires the tab's pull-to-refresh listener, as SwipeRefreshLayout does when a pull ends. */
    static void pull(View tab) throws Exception {
        // Depends on the private field name inside SwipeRefreshLayout, so the lookup throws
        // NoSuchFieldException if that name differs.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(tab.findViewById(R.id.swiperefresh))).onRefresh();
    }

    @Test
    public void statusesAreListedOpenedPlayedAndSaved() throws Exception {
        statuses.mkdirs();
        String[] names = {"a.jpg", "b.txt", "c.mp4", ".nomedia", "d.png", "e.gif"};
        for (int i = 0; i < names.length; i++) {
            File file = new File(statuses, names[i]);
            Files.write(file.toPath(), names[i].getBytes());
            // Each file is one minute newer than the one before it, so among the listed media
            // d.png (i=4) is newest, then c.mp4 (i=2), then a.jpg (i=0).
            file.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        // Its older timestamp puts this pre-saved file after anything saved during the test.
        File old = new File(AppUtils.getFolderPath(RuntimeEnvironment.getApplication(), "WhatsappStatus"), "old.jpg");
        old.getParentFile().mkdirs();
        old.createNewFile();
        old.setLastModified(1_500_000_000_000L);
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        View status = tab(activity, 0);
        // Only a.jpg, c.mp4 and d.png are listed; b.txt, .nomedia and e.gif are left out.
        assertEquals(3, list(status).getAdapter().getItemCount());
        assertEquals(View.GONE, status.findViewById(R.id.tv_NoResult).getVisibility());

        // In newest-first order, position 1 is c.mp4, so its play button opens the raw file as
        // video.
        Intent play = tap(activity, item(status, 1).findViewById(R.id.iv_play));
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/*", play.getType());
        assertEquals("c.mp4", play.getData().getLastPathSegment());
        assertEquals("file", play.getData().getScheme());
        assertEquals(View.GONE, item(status, 0).findViewById(R.id.iv_play).getVisibility());

        // Tapping the item itself opens the full view with the whole list and the tapped position;
        // isStatus is 0 from the statuses tab.
        Intent open = tap(activity, item(status, 1));
        ArrayList<File> shown = (ArrayList<File>) open.getSerializableExtra("ImageDataFile");
        assertEquals("[d.png, c.mp4, a.jpg]", names(shown));
        assertEquals(1, open.getIntExtra("Position", -1));
        assertEquals(0, open.getIntExtra("isStatus", -1));

        FullViewActivity full = Robolectric.buildActivity(FullViewActivity.class, open).setup().get();
        // The pager's play button, shown on the video's page only, opens it as the grid's does.
        ViewGroup pages = full.findViewById(R.id.viewpager);
        // Counts the pages whose play button is visible, and each one must open the same file URI
        // as the grid's button.
        int videos = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            View button = pages.getChildAt(i).findViewById(R.id.im_vpPlay);
            if (button.getVisibility() == View.VISIBLE) {
                assertEquals(play.getData(), tap(full, button).getData());
                videos++;
            }
        }
        assertEquals(1, videos);
        full.findViewById(R.id.save).performClick();
        assertEquals("Status saved.", ShadowToast.getTextOfLatestToast());

        View saved = tab(activity, 1);
        // Before a refresh, the saved tab still shows only old.jpg.
        assertEquals(1, list(saved).getAdapter().getItemCount());
        pull(saved);
        // Lets the work that the refresh posted to the main looper run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent again = tap(activity, item(saved, 0));
        shown = (ArrayList<File>) again.getSerializableExtra("ImageDataFile");
        assertEquals("[c.mp4, old.jpg]", names(shown));
        // The saved file holds the bytes written earlier, so it is a copy of c.mp4.
        assertEquals("c.mp4", new String(Files.readAllBytes(shown.get(0).toPath())));
        assertEquals(1, again.getIntExtra("isStatus", -1));
        full = Robolectric.buildActivity(FullViewActivity.class, again).setup().get();
        // Opened from the saved tab (isStatus 1), the full view hides its save button.
        assertEquals(View.GONE, full.findViewById(R.id.save).getVisibility());
    }

    @Test
    public void tabsWithoutTheirFolderSayNoStatusFound() {
        // Without the status folders, both tabs show the no-result text.
        WhatsappActivity activity = Robolectric.buildActivity(WhatsappActivity.class).setup().get();
        for (int i = 0; i < 2; i++) {
            assertEquals(View.VISIBLE, tab(activity, i).findViewById(R.id.tv_NoResult).getVisibility());
        }
    }

    /**
     * Gives ArrayList's bracketed form, e.g. "[d.png, c.mp4, a.jpg]".
     */
    static String names(ArrayList<File> files) {
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names.toString();
    }
}
