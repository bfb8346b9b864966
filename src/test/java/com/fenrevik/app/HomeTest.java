/*
 * Drives MainActivity in Robolectric against the StubServer. Each test builds a fresh activity,
 * then runs the main looper through waitFor or idleFor until the asynchronous loads land. It then
 * checks the views, the dialogs and the intents the activity started. start() and the drawer
 * helpers hold the shared steps, and feed keeps the grid found by the last start or reattach.
 */
package com.fenrevik.app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fenrevik.app.india.activity.AlbumActivity;
import com.fenrevik.app.india.activity.MainActivity;
import com.fenrevik.app.india.activity.SearchActivity;
import com.fenrevik.app.india.retrofit.AdsApiClient;
import com.google.android.material.tabs.TabLayout;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** Jobs 1, 2, 3, 15, 16, 17 and 18: the home screen, its feed, drawer, back key and start-up requests. */
public class HomeTest extends AppTestBase {
    private RecyclerView feed;

    /**
     * setup() runs create, start and resume; an adapter on the grid means the first page has
     * arrived.
     */
    private MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        feed = a.findViewById(R.id.recyclerview);
        waitFor(() -> feed.getAdapter() != null);
        return a;
    }

    /** Runs the main looper with the clock moving, and draws, so that animations (the drawer's) end. */
    private static void frames(Activity a) {
        View root = a.getWindow().getDecorView();
        // Drawing onto a bitmap-backed canvas runs the draw pass that moves the drawer's animation
        // along.
        Canvas c = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 40 steps of 16 ms move the clock 640 ms, enough for the drawer to settle.
        for (int k = 0; k < 40; k++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(c);
        }
    }

    /**
     * Taps the menu button and waits out the slide-in before checking that the drawer is open.
     */
    private static DrawerLayout openDrawer(MainActivity a) {
        a.findViewById(R.id.menu).performClick();
        frames(a);
        DrawerLayout drawer = a.findViewById(R.id.drawerLayoutHome);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        return drawer;
    }

    /**
     * Opens the drawer, taps the item and checks that the drawer closed. It returns the next
     * intent the activity started, or null.
     */
    private static Intent clickAndGetStarted(MainActivity a, int item) {
        openDrawer(a).findViewById(item).performClick();
        frames(a);
        assertFalse(((DrawerLayout) a.findViewById(R.id.drawerLayoutHome)).isDrawerOpen(Gravity.START));
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void appStartsWithDrawerAndOneStatusTabAndAsksForStorage() {
        // The host never runs the DexterActivity an earlier start asked for, so Dexter would still
        // hold that request; a fresh process starts without one.
        ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
        MainActivity a = start();
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("Status", tabs.getTabAt(0).getText().toString());
        assertFalse(((DrawerLayout) a.findViewById(R.id.drawerLayoutHome)).isDrawerOpen(Gravity.START));
        assertEquals(View.GONE, a.findViewById(R.id.save_wp).getVisibility()); // Android 11 and above
        // Storage permissions are asked through Dexter's screen; a denial leaves home running.
        Intent dexter = shadowOf(a).getNextStartedActivity();
        assertEquals(DexterActivity.class.getName(), dexter.getComponent().getClassName());
        DexterActivity d = Robolectric.buildActivity(DexterActivity.class, dexter).setup().get();
        String[] asked = shadowOf(d).getLastRequestedPermission().requestedPermissions;
        // Sorting makes the comparison independent of the order in which the permissions were
        // asked.
        Arrays.sort(asked);
        assertArrayEquals(new String[]{"android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO", "android.permission.WRITE_EXTERNAL_STORAGE"}, asked);
        // -1 is PERMISSION_DENIED, one for each of the four permissions.
        d.onRequestPermissionsResult(shadowOf(d).getLastRequestedPermission().requestCode, asked, new int[]{-1, -1, -1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        // Dexter's screen closes once the answer is in.
        assertTrue(d.isFinishing());
        // No store here, so no update is offered.
        assertNull(a.findViewById(com.google.android.material.R.id.snackbar_text));
        assertFalse(a.isFinishing());
    }

    @Test
    public void feedShowsCategoriesPagesOnScrollHasAdSlotsAndRefreshesOnPull() {
        MainActivity a = start();
        RecyclerView cats = a.findViewById(R.id.recyclerViewCat);
        waitFor(() -> cats.getAdapter() != null);
        // The server's five categories, with Love first.
        assertEquals(5, cats.getAdapter().getItemCount());
        assertEquals("Love", ((TextView) cats.getChildAt(0).findViewById(R.id.cat_title)).getText().toString());
        cats.getChildAt(1).performClick();
        Intent search = shadowOf(a).getNextStartedActivity();
        // Other activities may have been started first, and the loop skips them to reach the
        // search.
        while (!search.getComponent().getClassName().equals(SearchActivity.class.getName())) {
            search = shadowOf(a).getNextStartedActivity();
        }
        assertEquals("Sad", search.getStringExtra("tag_search"));

        assertEquals(7, feed.getAdapter().getItemCount()); // 6 videos and the ad row before the 5th
        assertTrue(feed.getLayoutManager().findViewByPosition(0) instanceof ImageView); // the newest
        // An array lets the anonymous observer record into a local.
        boolean[] offMainThread = {false};
        feed.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                offMainThread[0] |= Looper.myLooper() != Looper.getMainLooper();
            }
        });
        // Scrolling 2000 px brings the grid's end into view, which asks for page 2.
        feed.scrollBy(0, 2000);
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The idleFor inside the wait moves the clock too, so delayed work that was posted can
            // run.
            return feed.getAdapter().getItemCount() == 9;
        });
        assertFalse("the next page reached the grid off the main thread", offMainThread[0]);
        // Gives the new rows time to lay out and bind, so the ad slot has had its load attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The ad settings put a native slot after every 4 items; the stand-in fills none.
        View slot = feed.getLayoutManager().findViewByPosition(4);
        // Position 4 is the ad row, the placeholder frame itself; it is empty because
        // AdViewManager adds a view only once an ad loads.
        assertTrue(slot.getId() == R.id.fl_adplaceholder && ((ViewGroup) slot).getChildCount() == 0);
        assertTrue(feed.getLayoutManager().findViewByPosition(5) instanceof ImageView);
        // The row after the ad opens the 5th video.
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // After the drain above, the next started intent is the one from this click.
        feed.getLayoutManager().findViewByPosition(5).performClick();
        // Adapter position 5, less the one ad row before it, is video index 4.
        assertEquals(4, shadowOf(a).getNextStartedActivity().getIntExtra("position", -1));

        // A recreated view, as when the pager detaches the page and attaches it again, starts
        // from page 1.
        Fragment tab = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.viewpager)).getAdapter()).getItem(0);
        // Detaching and then attaching, each committed at once with commitNow, rebuilds the
        // fragment's view.
        a.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // The rebuilt view has a new grid, so feed is looked up again.
        feed = a.findViewById(R.id.recyclerview);
        waitFor(() -> feed.getAdapter() != null);
        // Only page 1 again: the 6 videos and the ad row.
        assertEquals(7, feed.getAdapter().getItemCount());

        // Back at the top, a pull reloads the feed in place of all that was loaded.
        feed.scrollToPosition(0);
        // Lets the jump to the top finish, since SwipeRefreshLayout starts a pull only when its
        // child cannot scroll up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        SwipeRefreshLayout swipe = a.findViewById(R.id.swiperefresh);
        long t = SystemClock.uptimeMillis();
        // A drag from y 10 to y 310, in ten moves of 30 px over 120 ms, pulls the spinner far
        // enough to start a refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int k = 1; k <= 10; k++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * k, MotionEvent.ACTION_MOVE, 100, 10 + 30 * k, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 100, 310, 0));
        assertTrue("the pull did not start a refresh", swipe.isRefreshing());
        // The spinner's settle animation ends only when drawn; its end hands over to the listener.
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // The refresh empties the list before reloading, so the old rows are gone at once.
        assertEquals(0, feed.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        waitFor(() -> feed.getAdapter().getItemCount() > 0);
        // A further second lets a page 2 request finish, if the grid's end showed; waitFor(() ->
        // true) then runs the looper once more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        waitFor(() -> true);
        // Page 1 again, and page 2 if the grid's end came into view meanwhile; never the old rows.
        int reloaded = feed.getAdapter().getItemCount();
        assertTrue("reloaded " + reloaded, reloaded == 7 || reloaded == 9);
        // The spinner stops once the reload is in.
        assertFalse(swipe.isRefreshing());
    }

    /**
     * With the API unreachable for the first load, a later pull alone has to bring the feed.
     */
    @Test
    public void feedPulledAfterItsFirstLoadFailedLoadsIt() {
        // The server can't be reached for the first load.
        AdsApiClient.statusApiServices = null;
        // Port 9 on the loopback address, where the test expects the first load to fail.
        System.setProperty("app.api", "http://127.0.0.1:9/app/");
        MainActivity a;
        try {
            a = Robolectric.buildActivity(MainActivity.class).setup().get();
            View spinner = a.findViewById(R.id.progressBarMain);
            // A hidden spinner means the failed load has ended.
            waitFor(() -> spinner.getVisibility() == View.GONE);
        } finally {
            // Restoring the server's base and clearing the services again keeps later tests from
            // reaching the dead address.
            AdsApiClient.statusApiServices = null;
            System.setProperty("app.api", server.apiBase());
        }
        feed = a.findViewById(R.id.recyclerview);
        // No adapter is set, because the failed first load never sets one.
        assertNull(feed.getAdapter());
        SwipeRefreshLayout swipe = a.findViewById(R.id.swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // Lets the refresh's request go out before waiting for its rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        waitFor(() -> feed.getAdapter() != null);
        // The 6 videos; the ad settings did not come either, and the default interval, 6, puts no
        // ad among them.
        assertEquals(6, feed.getAdapter().getItemCount());
    }

    @Test
    public void offlineFeedOffersTryAgainAndLater() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, MainActivity shows its connection dialog instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Each button gets its own fresh activity and dialog.
        for (int button : new int[]{Dialog.BUTTON_POSITIVE, Dialog.BUTTON_NEGATIVE}) {
            MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
            while (shadowOf(a).getNextStartedActivity() != null) ;
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("Internet Connection Error",
                    ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
            assertEquals("Please turn on Internet to Enjoy Video Status",
                    ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
            // Back does not dismiss the dialog, so the user has to pick a button.
            dialog.onBackPressed();
            assertTrue(dialog.isShowing());
            assertEquals(button == Dialog.BUTTON_POSITIVE ? "Try Again" : "Later",
                    dialog.getButton(button).getText().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Either button finishes the activity; Try Again also starts a new MainActivity, and
            // Later starts nothing.
            assertTrue(a.isFinishing());
            Intent again = shadowOf(a).getNextStartedActivity();
            if (button == Dialog.BUTTON_POSITIVE) {
                assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
            } else {
                assertNull(again);
            }
        }
    }

    /**
     * The intent for each drawer item is read from the activity's started list after the tap.
     */
    @Test
    public void drawerRatesSharesOpensPrivacyPolicyAndMyVideos() {
        MainActivity a = start();
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // The first try is the store app's market URI.
        assertEquals("market://details?id=com.fenrevik.app", clickAndGetStarted(a, R.id.ll_rate_app).getDataString());

        Intent chooser = clickAndGetStarted(a, R.id.ll_share_app);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Try this app: https://play.google.com/store/apps/details?id=com.fenrevik.app",
                share.getStringExtra(Intent.EXTRA_TEXT));

        Intent policy = clickAndGetStarted(a, R.id.ll_privacy_policy);
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals("https://policy.example/privacy-policy.html", policy.getDataString());

        assertEquals(AlbumActivity.class.getName(),
                clickAndGetStarted(a, R.id.ll_my_video_nav).getComponent().getClassName());

        // Without a store app, rating opens the store's web page.
        String web = "https://play.google.com/store/apps/details?id=com.fenrevik.app";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With activity checks on, starting an intent that nothing resolves throws
        // ActivityNotFoundException, which sends rateApp to its fallback.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertEquals(web, clickAndGetStarted(a, R.id.ll_rate_app).getDataString());
    }

    @Test
    public void backClosesDrawerFirstThenAsksBeforeExit() {
        MainActivity a = start();
        DrawerLayout drawer = openDrawer(a);
        // The first back only closes the open drawer, and no dialog appears.
        a.onBackPressed();
        frames(a);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertNull(ShadowDialog.getLatestDialog());

        a.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // The exit dialog uses the app's own layout, with Yes and No buttons.
        assertNotNull(exit.findViewById(R.id.btn_yes));
        // The exit dialog's native ad slot stays empty: the stand-in fills no ad.
        assertEquals(0, ((ViewGroup) exit.findViewById(R.id.fl_adplaceholder)).getChildCount());
        exit.findViewById(R.id.btn_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());

        // The same dialog shows again on the next back, and Yes finishes the activity.
        a.onBackPressed();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(a.isFinishing());
    }
}
