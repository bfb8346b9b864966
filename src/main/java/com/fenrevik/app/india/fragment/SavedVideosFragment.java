/*
 * Shows the image and video files in the app's saved-status folder as a list, newest first, and
 * opens the tapped one in a full-screen viewer. onCreateView binds the views and calls init, which
 * creates the files list and fills it through loadFiles. A swipe-to-refresh clears that list,
 * empties the current adapter and reloads shortly after. onItemClick sends the whole list, the
 * tapped position and statusFlag() to FullViewActivity. getFolder and statusFlag are protected, so
 * a subclass can list another folder or pass another flag.
 */
package com.fenrevik.app.india.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrevik.app.R;
import com.fenrevik.app.india.activity.FullViewActivity;
import com.fenrevik.app.india.adapter.WhatsAppStatusAdapter;
import com.fenrevik.app.india.utils.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class SavedVideosFragment extends Fragment implements WhatsAppStatusAdapter.OnItemClickListener{
    Activity activity;
    ArrayList<File> files;
    private SwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        activity = getActivity();
        bindViews(root);
        init();
        return root;
    }

    /**
     * Lists getFolder(), sorts the entries, appends the image and video files to files, then
     * installs a new adapter. If listFiles returns null, for example when the folder is missing,
     * nothing is added and emptyText is left alone, but an adapter over the current list is still
     * set.
     */
    private void loadFiles() {
        File mediaStorageDir = getFolder();
        File[] f_array = mediaStorageDir.listFiles();

        if (f_array != null) {
            try {
                if (f_array.length > 0) {
                    // Visibility follows the raw entry count here, and the filtered list below.
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                }

                // Newest files first
                Arrays.sort(f_array, (o1, o2) ->
                {
                    // Returning 1 when o1 is older puts it later; for times 100 and 200, the file
                    // at 200 comes first.
                    if (o1.lastModified() < o2.lastModified()) {
                        return 1;
                    } else if (o1.lastModified() > o2.lastModified()) {
                        return -1;
                    } else {
                        return 0;
                    }
                });

                for (int i = 0; i < f_array.length; i++) {
                    File file = f_array[i];
                    // The test is on the URI text and is case-sensitive, so "CLIP.MP4" or
                    // "photo.jpeg" are skipped.
                    if (Uri.fromFile(file).toString().endsWith(".png") || Uri.fromFile(file).toString().endsWith(".jpg") || Uri.fromFile(file).toString().endsWith(".mp4")) {
                        files.add(file);
                    }
                }
                // Covers a folder that has entries but none that match, such as only subfolders or
                // text files.
                if (files.isEmpty()) {
                    emptyText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                // Files added before the failure stay in the list and still reach the adapter
                // below.
                e.printStackTrace();
                swipeRefresh.setRefreshing(false);
            }
        }

        // A fresh adapter is made on every load. The positions it reports in onItemClick must
        // index this same files list.
        WhatsAppStatusAdapter adapter = new WhatsAppStatusAdapter(getActivity(), files, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The folder listed: the saved statuses.
     */
    protected File getFolder() {
        return new File(AppUtils.getFolderPath(activity, "WhatsappStatus"));
    }

    /**
     * Passed to FullViewActivity as "isStatus": 1 here, 0 from the Status tab, whose files can be
     * saved.
     */
    protected int statusFlag() {
        return 1;
    }

    private void bindViews(View root) {
        emptyText = root.findViewById(R.id.tv_NoResult);
        swipeRefresh = root.findViewById(R.id.swiperefresh);
        recyclerView = root.findViewById(R.id.rv_fileList);
    }

    private void init() {
        files = new ArrayList<>();
        loadFiles();

        swipeRefresh.setOnRefreshListener(() -> refreshFiles());
    }

    private void refreshFiles() {
        files.clear();
        // getAdapter() is non-null here because loadFiles always sets one during init. Notifying
        // at once clears the old rows before the delayed reload.
        recyclerView.getAdapter().notifyDataSetChanged();
        Handler handler = new Handler(Looper.getMainLooper());
        // The reload runs 100 ms later on the main thread. The refresh spinner is stopped right
        // away, before that reload finishes.
        handler.postDelayed(() -> loadFiles(), 100);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onItemClick(int position, File file) {
        Intent intent = new Intent(getActivity(), FullViewActivity.class);
        // The full list goes as a Serializable extra, and "Position" indexes into it.
        intent.putExtra("ImageDataFile", files);
        intent.putExtra("isStatus", statusFlag());
        intent.putExtra("Position", position);
        startActivity(intent);
    }
}
