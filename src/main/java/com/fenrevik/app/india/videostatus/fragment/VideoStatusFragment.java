/*
 * Shows a horizontal strip of categories above a two-column staggered grid of status videos
 * fetched page by page, with pull-to-refresh and an offline dialog. onViewCreated resets the list
 * and page number, requests the categories and the first video page, and installs a scroll
 * listener. Once the last rows are in view and no load is running, that listener raises page and
 * calls loadNextPage after 100 ms. The videos list, page number and loading flag are shared by the
 * first load, the next-page loads and refreshVideos, which clears the list, cancels a pending next
 * page and restarts from page 1. Tapping a video opens VideoStatusListActivity with the whole list
 * and its index; tapping a category opens SearchActivity for that category.
 */
package com.fenrevik.app.india.videostatus.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenrevik.app.R;
import com.fenrevik.app.india.adapter.CategoryAdapter;
import com.fenrevik.app.india.model.CategoryItem;
import com.fenrevik.app.india.retrofit.AdsApiClient;
import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.activity.SearchActivity;
import com.fenrevik.app.india.videostatus.VideoStatusListActivity;
import com.fenrevik.app.india.videostatus.adapter.VideoListAdapter;
import com.fenrevik.app.india.videostatus.model.VideoStatus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoStatusFragment extends Fragment {
    /**
     * Set from getActivity() on the first onViewCreated and then kept; every request, adapter,
     * dialog and Intent here uses it.
     */
    private Activity activity;



    /**
     * Handed by reference to each VideoListAdapter built here, so items appended by
     * AppUtils.addResponseItems appear once the adapter is notified.
     */
    ArrayList<VideoStatus> videos;

    StaggeredGridLayoutManager layoutManager;

    SwipeRefreshLayout swipeRefreshLayout;

    VideoListAdapter videoAdapter;
    private ProgressBar progressBar, mainProgressBar;
    private RecyclerView videoRecyclerView,categoryRecyclerView;
    /**
     * Refreshed on each scroll from the layout manager; pastVisibleItems keeps its last value when
     * no first position is returned.
     */
    private int pastVisibleItems, totalItemCount, visibleItemCount;
    /**
     * The 1-based page of the most recent request: raised before a next-page request and lowered
     * again when that request fails.
     */
    int page = 1;
    /**
     * True from the moment a next page is scheduled until it arrives or fails; while it is set,
     * scrolling requests nothing more.
     */
    private boolean loading = false;
    private CategoryAdapter categoryAdapter;
    private ArrayList<CategoryItem> categories;
    /**
     * Only next-page calls are stored, so refreshVideos can cancel them; the first-page call made
     * in loadVideos is not kept.
     */
    private Call<List<VideoStatus>> nextPageCall;


    private void bindViews(View view) {
        this.swipeRefreshLayout = view.findViewById(R.id.swiperefresh);
        this.videoRecyclerView = view.findViewById(R.id.recyclerview);
        this.progressBar = view.findViewById(R.id.progressBar);
        this.mainProgressBar = view.findViewById(R.id.progressBarMain);
        this.categoryRecyclerView = view.findViewById(R.id.recyclerViewCat);


    }

    private void onRetryClick(DialogInterface dialogInterface, int i) {
        getActivity().finish();
        startActivity(getActivity().getIntent());
    }

       private void onLaterClick(DialogInterface dialogInterface, int i) {
        getActivity().finish();
    }

    private void refreshVideos() {
        // Cleared in place, so the current adapter, which holds this same list, shows no rows
        // until the reload arrives.
        videos.clear();
        // No adapter yet when the first load has not succeeded.
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        // A next page still on its way belongs to the old list.
        if (nextPageCall != null) {
            nextPageCall.cancel();
        }
        // Resetting the flag here lets scrolling request pages again after an unsuccessful or
        // empty reply left it set.
        loading = false;
        page = 1;
        // Page 1 is requested on the main thread after 10 ms, once the list is cleared and any old
        // next page cancelled; on success loadVideos builds a new adapter over the same list.
        new Handler(Looper.getMainLooper()).postDelayed(() -> loadVideos(), 10);
        // The spinner is dismissed at once, not when the reload returns.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * i is the list index passed by VideoListAdapter, which matches the videos list sent with it
     * because ad rows are not stored in that list.
     */
    private void openVideoStatus(int i, VideoStatus videoStatus, View view) {
        Intent intent = new Intent(activity, VideoStatusListActivity.class);
        intent.putExtra("position", i);
        intent.putExtra("mdata", videos);
        activity.startActivity(intent);
    }

    @Override // androidx.fragment.app.Fragment
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void loadNextPage() {
        // Uses the page already raised by the scroll listener, with the same country and arguments
        // as loadVideos.
        nextPageCall = AdsApiClient.getStatusApiServices().getVideosList(page, AppUtils.getCountry(activity), "status", 0);
        nextPageCall.enqueue(new Callback<List<VideoStatus>>() {
            @Override // retrofit2.Callback
            public void onFailure(Call<List<VideoStatus>> call, Throwable th) {
                // A call cancelled by refreshVideos stops here without touching page or loading,
                // which refreshVideos has already reset.
                if (call.isCanceled()) {
                    return;
                }
                progressBar.setVisibility(View.INVISIBLE);
                // The page was not loaded: the next scroll to the end asks for it again.
                page--;
                loading = false;
            }

            @Override // retrofit2.Callback
            public void onResponse(Call<List<VideoStatus>> call, Response<List<VideoStatus>> response) {
                // On an unsuccessful reply or an empty body the loading flag stays true, so no further
                // page is requested until a pull-to-refresh resets it.
                if (response.isSuccessful() && response.body() != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    // New items are appended to the shared list. updateVideos then passes back the
                    // list the adapter already holds and redraws, and the notify after it redraws
                    // a second time.
                    AppUtils.addResponseItems(response, videos);
                    videoAdapter.updateVideos(videos);
                    videoAdapter.notifyDataSetChanged();
                    loading = false;
                    progressBar.setVisibility(View.INVISIBLE);
                }
                }

            });



    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Both lists are recreated each time the view is created, so a recreated view starts from
        // an empty list and page 1.
        videos = new ArrayList<>();
        page = 1;
        categories = new ArrayList<>();
        bindViews(view);
        // Kept from an earlier view if one is already set; getActivity() is asked only when none
        // is stored.
        if (activity == null) {
            this.activity = getActivity();
        }
        // The categories and the first video page are requested independently, and either reply
        // may arrive first.
        loadCategories();
        // Two vertical columns of staggered height; findFirstVisibleItemPositions below returns
        // one position per column.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        this.layoutManager = staggeredGridLayoutManager;
        this.videoRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        this.videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private void loadMore() {
                loadNextPage();
                // Hides the progress bar as soon as the request is queued, about 100 ms after
                // onScrolled showed it.
                progressBar.setVisibility(View.GONE);
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                super.onScrollStateChanged(recyclerView, i);

            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                super.onScrolled(recyclerView, i, i2);
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                int[] firstPositions = layoutManager.findFirstVisibleItemPositions(null);
                if (firstPositions != null && firstPositions.length > 0) {
                    // Only the first column's first visible position is used.
                    pastVisibleItems = firstPositions[0];
                }
                // For example, with 4 children on screen and the first at position 16, a total of
                // 20 items triggers a load because 4 + 16 >= 20. The total counts ad rows too.
                if (!loading && visibleItemCount + pastVisibleItems >= totalItemCount) {
                    // The flag and page are set before the delayed call, so scroll events during
                    // the next 100 ms request nothing.
                    loading = true;
                    page++;
                    progressBar.setVisibility(View.VISIBLE);
                    new Handler(Looper.getMainLooper()).postDelayed(() -> loadMore(), 100);
                }

            }
        });
        this.swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorAccent));
        // Pulls the refresh spinner from 0 to 200 pixels down without scaling it.
        this.swipeRefreshLayout.setProgressViewOffset(false, 0, 200);
        this.swipeRefreshLayout.setOnRefreshListener(() -> refreshVideos());
        // Requests page 1 at once; refreshVideos reaches the same method through a short delay.
        loadVideos();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_video_status, viewGroup, false);
    }

    public void loadVideos() {
        // Without a network no request is made, and a dialog that cannot be cancelled offers to
        // restart the host activity or close it.
        if (AppUtils.isNetworkAvailable(activity)) {

            // This call is not stored in nextPageCall, so refreshVideos cannot cancel this
            // first-page request.
            AdsApiClient.getStatusApiServices().getVideosList(page, AppUtils.getCountry(activity), "status", 0).enqueue(new Callback<List<VideoStatus>>() {
                @Override // retrofit2.Callback
                public void onFailure(Call<List<VideoStatus>> call, Throwable th) {
                    // On failure only the bars are hidden: loading and page are untouched, and no
                    // adapter is set up.
                    progressBar.setVisibility(View.INVISIBLE);
                    mainProgressBar.setVisibility(View.GONE);
                }

                @Override // retrofit2.Callback
                public void onResponse(Call<List<VideoStatus>> call, Response<List<VideoStatus>> response) {
                    // An unsuccessful or empty response returns early, hiding both progress bars.
                    if (!response.isSuccessful() || response.body() == null) {
                        mainProgressBar.setVisibility(View.GONE);
                        progressBar.setVisibility(View.INVISIBLE);
                        return;
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    AppUtils.addResponseItems(response, videos);
                    // Each successful first-page load builds and attaches a new adapter over the
                    // same list, replacing any earlier one together with its click listener.
                    setupVideoAdapter();
                    // Description of the first item; not used further.
                    if (!videos.isEmpty()) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("url : ");
                        sb.append(videos.get(0).getThumbnail());
                        sb.append(" \n");
                        sb.append(videos.get(0).getTitle());
                    }

                    mainProgressBar.setVisibility(View.GONE);
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        } else {
            AlertDialog.Builder  builder = new AlertDialog.Builder(activity);
            builder.setTitle("Internet Connection Error");
            builder.setIcon(R.drawable.logo);
            builder.setCancelable(false);
            builder.setMessage("Please turn on Internet to Enjoy " + getString(R.string.app_name));
            builder.setPositiveButton("Try Again", (dialogInterface, i) -> onRetryClick(dialogInterface, i));
            builder.setNegativeButton("Later", (dialogInterface, i) -> onLaterClick(dialogInterface, i));
            builder.create().show();
        }
    }

    public void loadCategories() {
        // The strip scrolls sideways; its layout manager is set before the request so the adapter
        // can be attached as soon as the reply arrives.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);

        AdsApiClient.getStatusApiServices().getCategoriesList("category").enqueue(new Callback<List<CategoryItem>>() {
            // Receives the list held by CategoryAdapter and reads the tapped entry by its index.
            private void openCategory(int i, ArrayList<CategoryItem> arrayList) {
                Intent intent = new Intent(activity, SearchActivity.class);
                intent.putExtra("tag_search", arrayList.get(i).getCategory());
                startActivity(intent);
            }

            @Override // retrofit2.Callback
            public void onFailure(Call<List<CategoryItem>> call, Throwable th) {
                // A failed category request only stops the refresh spinner, and the strip stays
                // empty.
                swipeRefreshLayout.setRefreshing(false);

            }

            @Override // retrofit2.Callback
            public void onResponse(Call<List<CategoryItem>> call, Response<List<CategoryItem>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Each reply item is copied into a new CategoryItem carrying only the category
                    // and an image URL. The image path is prefixed with the app.content system
                    // property, or the default base when that property is unset.
                    for (int i = 0; i < response.body().size(); i++) {
                        CategoryItem categoryItem = new CategoryItem();
                        categoryItem.setCategory(response.body().get(i).getCategory());
                        categoryItem.setImageUrl(System.getProperty("app.content", "https://content.example/media/status/") + response.body().get(i).getImageUrl());
                        // Appended to the list created in onViewCreated; refreshVideos does not
                        // clear it, and in this fragment loadCategories runs only from
                        // onViewCreated.
                        categories.add(categoryItem);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                    // A new adapter is built over the filled list on each successful reply.
                    categoryAdapter = new CategoryAdapter(activity, categories);
                    categoryRecyclerView.setAdapter(categoryAdapter);
                    categoryAdapter.setListener((i, arrayList) -> openCategory(i, arrayList));
                }
            }
        });
    }

    public void setupVideoAdapter() {
        VideoListAdapter videoListAdapter = new VideoListAdapter(activity, videos);
        this.videoAdapter = videoListAdapter;
        this.videoRecyclerView.setAdapter(videoListAdapter);
        this.videoAdapter.notifyDataSetChanged();
        // The listener is read when a row is tapped, not when it is bound, so setting it after the
        // adapter is attached still covers every row.
        this.videoAdapter.setItemClickListener((i, videoStatus, view) -> openVideoStatus(i, videoStatus, view));
    }
}
