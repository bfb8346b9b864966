/*
 * Lists exported MP4 videos from the app's "ExportedVideos" folder and shows them in a two-column
 * staggered grid, with null entries mixed in at an interval read from PrefManager. onCreate binds
 * the views, sets the activity field, loads a banner and then calls showVideoGrid. showVideoGrid
 * calls loadExportedVideos, which refills the shared videoPaths list and returns it, then builds
 * gridItems and hands it to CreatedVideoAdapter. The activity field must be set before
 * showVideoGrid runs, because the folder lookup and the preference read both use it.
 */
package com.fenrevik.app.india.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.fenrevik.app.R;
import com.fenrevik.app.india.AdsUtils.AdViewManager;
import com.fenrevik.app.india.adapter.CreatedVideoAdapter;
import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.utils.PrefManager;

import java.io.File;
import java.util.ArrayList;

public class AlbumActivity extends AppCompatActivity {
    Activity activity;
    private ImageView backButton;
    ArrayList<String> videoPaths = new ArrayList<>();
    private RecyclerView recyclerView;
    StaggeredGridLayoutManager layoutManager;
    ArrayList<String> gridItems = new ArrayList<>();

    private void bindViews() {
        backButton = findViewById(R.id.back);
        recyclerView = findViewById(R.id.video_list);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Creates the folder when it is missing, so a first run lists an empty directory. It keeps
     * only regular files whose name contains ".mp4" and whose size is over 1024 bytes, which skips
     * empty or stub files. The field is cleared first, so repeated calls do not duplicate entries.
     */
    public ArrayList<String> loadExportedVideos() {
        videoPaths.clear();
        String filePath = new File(AppUtils.getFolderPath(activity, "ExportedVideos")).getPath();

        if (!new File(filePath).exists()) {
            new File(filePath).mkdirs();
        }

        File dir = new File(filePath);
        File[] files = dir.listFiles();
        // listFiles returns null when the path is not a readable directory, so the loop is skipped
        // and an empty list comes back.
        if (files != null) for (int i = 0; i < files.length; i++)
            if (files[i].isFile()) {
                if (files[i].getName().contains(".mp4")) {
                    if (new File(files[i].getPath()).length() > 1024)
                        videoPaths.add(files[i].getPath());
                }
            }
        return videoPaths;
    }

    public void showVideoGrid(){
        videoPaths = loadExportedVideos();
        // With no videos a toast is shown and no adapter is set, so the list stays blank.
        if (videoPaths.isEmpty()) {
            Toast.makeText(this,"No Any Creation Found.",Toast.LENGTH_SHORT).show();
            return;
        }
        // With an interval of 3 and five videos, only i=3 passes the check, giving v0, v1, v2,
        // null, v3, v4.
        for (int i = 0; i < videoPaths.size(); i++) {
            // a null placeholder is inserted after every configured number of videos
            if(i % new PrefManager(activity).getInt("native_ad_click") == 0 && i != 0)
                gridItems.add(null);
            gridItems.add(videoPaths.get(i));
        }
        if(gridItems == null || gridItems.isEmpty())
            return;
        CreatedVideoAdapter eAdapter = new CreatedVideoAdapter(this, gridItems);

        layoutManager = new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(eAdapter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        bindViews();
        // Assigned before showVideoGrid, which reads it for the folder path and the preferences.
        activity = this;

        new AdViewManager(this).loadBannerAd();
        backButton.setOnClickListener(v -> onBackClicked(v));
        showVideoGrid();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
