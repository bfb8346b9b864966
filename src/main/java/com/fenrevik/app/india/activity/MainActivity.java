/*
 * Home screen with a side drawer, a one-page ViewPager holding VideoStatusFragment, a button that
 * opens WhatsappActivity after an interstitial, an in-app update check, a storage permission
 * request and an exit dialog with a native ad. onCreate fixes the order: the activity field and
 * interstitialAds are set before any listener or the exit dialog can use them, and bindViews runs
 * before any view is touched. checkForUpdate creates appUpdateManager and registers
 * installStateListener; onDestroy unregisters the same listener. drawerToggle is created in
 * onCreate and then used by onPostCreate and onConfigurationChanged.
 */
package com.fenrevik.app.india.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrevik.app.R;
import com.fenrevik.app.india.AdsUtils.AdActionRunner;
import com.fenrevik.app.india.AdsUtils.AdViewManager;
import com.fenrevik.app.india.utils.AppInitializer;
import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.videostatus.fragment.VideoStatusFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView menuButton;
    private ImageView saveWpButton;
    private LinearLayout myVideoNav;
    private LinearLayout rateAppLayout;
    private LinearLayout shareAppLayout;
    private LinearLayout privacyPolicyLayout;

    private ActionBarDrawerToggle drawerToggle;
    Dialog exitDialog;
    Activity activity;
    private AlertDialog.Builder dialogBuilder;

    private AppUpdateManager appUpdateManager;
    private AdActionRunner interstitialAds;
    /**
     * Kept in a field so the same instance registered in checkForUpdate can be unregistered in
     * onDestroy.
     */
    InstallStateUpdatedListener installStateListener = state -> onInstallStateChanged(state);

    /**
     * Called from the snackbar action; appUpdateManager was already created in checkForUpdate.
     */
    private void completeUpdate(View view) {
        appUpdateManager.completeUpdate();
    }

    private void exitApp(View view) {
        finish();
    }
    private void dismissExitDialog(View view) {
        if (exitDialog.isShowing())
            exitDialog.dismiss();
    }

    private void showUpdateSnackbar() {
        // The restart action stays on screen until tapped.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Update almost finished!", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(getString(R.string.restart),
                view -> completeUpdate(view));
        snackbar.show();
    }

    /**
     * Asks for write-storage and the three READ_MEDIA permissions in one request. The rationale
     * callback continues the request, so the system dialog appears without a custom explanation,
     * and onSameThread delivers the callbacks on the calling thread.
     */
    private void requestStoragePermissions() {
        Dexter.withContext(this).withPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO").withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken token) {
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                if (!multiplePermissionsReport.areAllPermissionsGranted()) {
                }
            }
        }).withErrorListener(dexterError -> { }).onSameThread().check();
    }

    /**
     * The two string resources are the accessibility descriptions for the open and closed drawer
     * states.
     */
    private ActionBarDrawerToggle createDrawerToggle() {
        return new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.close);
    }

    /**
     * Reuses WhatsappActivity's nested TabPagerAdapter with a single page.
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only the visible fragment reach the resumed
     * state.
     */
    private void setupViewPager(ViewPager viewPager) {
        WhatsappActivity.TabPagerAdapter adapter = new WhatsappActivity.TabPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        adapter.addFragment(new VideoStatusFragment(), getString(R.string.fragment_video_status));
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
    }

    /**
     * Copies an asset into the cache directory under the same name, 1024 bytes at a time, until
     * read returns -1. Any exception ends the copy without reporting, which can leave a partial
     * file.
     */
    private void copyAssetToCache(String file) {
        try {
            InputStream in = getAssets().open(file);
            FileOutputStream out = new FileOutputStream(getCacheDir() + "/" + file);
            byte[] buffer = new byte[1024];
            int read = in.read(buffer);
            while(read != -1) {
                out.write(buffer, 0, read);
                read = in.read(buffer);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception ex){
        }
    }

    /**
     * Asks Play for update info and starts the full-screen IMMEDIATE flow only when an update is
     * available and that type is allowed. The install listener is registered whether or not a flow
     * starts.
     */
    private void checkForUpdate (){
        appUpdateManager = AppUpdateManagerFactory.create(this);
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo info) {
                // 121 is the request code the flow result comes back with.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, MainActivity.this, 121);
                    } catch (IntentSender.SendIntentException ex) {
                    }
                }

            }
        });
        appUpdateManager.registerListener(installStateListener);

    }
    private void bindViews () {
        drawerLayout = findViewById(R.id.drawerLayoutHome);
        saveWpButton = findViewById(R.id.save_wp);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        menuButton = findViewById(R.id.menu);
        myVideoNav = findViewById(R.id.ll_my_video_nav);
        shareAppLayout = findViewById(R.id.ll_share_app);
        rateAppLayout = findViewById(R.id.ll_rate_app);
        privacyPolicyLayout = findViewById(R.id.ll_privacy_policy);
    }

    /**
     * The adapter must be on the ViewPager before setupWithViewPager, since the tabs are built
     * from its page titles.
     */
    private void setupTabs() {
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void onInstallStateChanged(InstallState state) {
        // Once downloaded, the snackbar offers completeUpdate to install and restart.
        if (state.installStatus() == InstallStatus.DOWNLOADED)
            showUpdateSnackbar();
    }

    private void openDrawer(View view) {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Navigation waits for the AdAction callback, so WhatsappActivity starts only when the runner
     * calls onComplete.
     */
    private void showInterstitialThenOpenWhatsapp(View view) {
        interstitialAds.runAction(new AdActionRunner.AdAction() {
            @Override
            public void onComplete() {
                startActivity(new Intent(getApplicationContext(), WhatsappActivity.class));
            }
        });
    }

    /**
     * Each drawer action starts its target first and then closes the drawer, so the drawer is not
     * left open behind the new screen.
     */
    private void openAlbum(View view) {
        startActivity(new Intent(activity, AlbumActivity.class));
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void rateApp(View view) {
        AppUtils.rateApp(activity);
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void shareApp(View view) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // The package name is appended directly to the share string with no separator.
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share) + getPackageName());
        startActivity(Intent.createChooser(shareIntent, "Share App..."));
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void openPrivacyPolicy(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(Uri.parse("https://policy.example/privacy-policy.html"), "text/plain"));
        drawerLayout.closeDrawer(GravityCompat.START);
    }
    /**
     * Builds the exit dialog once during onCreate but does not show it; onBackPressed shows it.
     * The native ad is loaded into the placeholder now, so it can be ready by the time the dialog
     * appears. Only the yes button calls finish.
     */
    public void createExitDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_screen, null);
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);
        exitDialog = dialogBuilder.create();
        CardView yesButton = dialogView.findViewById(R.id.btn_yes);
        CardView noButton = dialogView.findViewById(R.id.btn_no);
        FrameLayout layout = dialogView.findViewById(R.id.fl_adplaceholder);
        yesButton.setOnClickListener(view->exitApp(view));
        noButton.setOnClickListener(view->dismissExitDialog(view));
        new AdViewManager(activity).loadNativeAd(layout);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onBackPressed() {
        // An open drawer or the second tab being selected both lead back to the first page with
        // the drawer closed. Otherwise the exit dialog is shown instead of leaving, and the null
        // check guards against a back press before createExitDialog has run.
        if (drawerLayout.isDrawerOpen(GravityCompat.START) || this.tabLayout.getSelectedTabPosition() == 1) {
            drawerLayout.closeDrawer(GravityCompat.START);
            viewPager.setCurrentItem(0);
        } else {
            if (this.exitDialog != null && !this.exitDialog.isShowing()) {
                this.exitDialog.show();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Passes configuration changes to the toggle so its drawer indicator stays correct.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        this.activity = this;
        interstitialAds = new AdActionRunner(this);
        bindViews();
        checkForUpdate();
        AppInitializer.initialize(this);

        drawerToggle = createDrawerToggle();
        menuButton.setOnClickListener(view->openDrawer(view));
        saveWpButton.setOnClickListener(view->showInterstitialThenOpenWhatsapp(view));
        // On API 30 (R) and above the save button is hidden, so the interstitial-then-WhatsApp
        // path is only reachable on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            saveWpButton.setVisibility(View.GONE);
        }
        requestStoragePermissions();
        // A builder with no detections replaces the current VM policy, so VM-level checks such as
        // file URI exposure are off for the rest of the process.
        StrictMode.VmPolicy vmPolicy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(vmPolicy);
        // The copy runs at every launch, so the cached file is rewritten each time.
        copyAssetToCache("blankimage.jpg");
        setupTabs();
        myVideoNav.setOnClickListener(view->openAlbum(view));
        rateAppLayout.setOnClickListener(view->rateApp(view));
        shareAppLayout.setOnClickListener(view->shareApp(view));
        privacyPolicyLayout.setOnClickListener(view->openPrivacyPolicy(view));
        createExitDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        appUpdateManager.unregisterListener(installStateListener);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after any restored state is applied, so the toggle indicator matches whether the
        // drawer is open.
        drawerToggle.syncState();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
