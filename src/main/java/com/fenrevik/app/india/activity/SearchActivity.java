/*
 * Shows a two-column staggered grid of videos for a term taken from the launching intent,
 * defaulting to "Latest". The first page comes from the category request, which rebuilds the list
 * and the adapter. Each scroll to the end raises the page and asks the search request for the next
 * page, appending to the same list. Both requests insert null entries as ad slots at an interval
 * read from preferences. The page counter, isLoading flag and videoItems list are shared by the
 * scroll listener, the callbacks and refresh, and onCreate must bind views and set hostActivity
 * before setupRecyclerView loads anything.
 */
package com.fenrevik.app.india.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrevik.app.R;
import com.fenrevik.app.india.AdsUtils.AdViewManager;
import com.fenrevik.app.india.adapter.VideoGridAdapter;
import com.fenrevik.app.india.model.Video;
import com.fenrevik.app.india.model.VideoListResponse;
import com.fenrevik.app.india.retrofit.AdsApiClient;
import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.utils.PrefManager;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity {

    /**
     * Set from the "notify" extra; when true, back restarts MainActivity as a fresh task instead
     * of returning to the previous screen.
     */
    boolean openMainOnBack = false;
    private ImageView backButton;
    private RecyclerView videoList;
    private TextView searchedTermText;
    /**
     * Holds videos plus null ad markers; the adapter is handed this list, so pages appended by
     * searchVideos extend what it shows.
     */
    private ArrayList<Video> videoItems = new ArrayList<>();
    private VideoGridAdapter adapter;
    private StaggeredGridLayoutManager layoutManager;
    private SwipeRefreshLayout refreshLayout;
    private String searchTerm = "Latest";
    /**
     * Page number sent with the next request; the scroll listener raises it before asking, and a
     * failed search lowers it again.
     */
    private int page = 1;
    private int visibleItemCount;
    private int totalItemCount;
    private int firstVisiblePosition;
    /**
     * Blocks a second page request while one is pending; onScrolled sets it and a successful or
     * failed searchVideos response clears it.
     */
    private boolean isLoading = false;
    private LinearLayout progressLayout;
    private LinearLayout noDataLayout;
    private Activity hostActivity;
    private LottieAnimationView loadingAnimation;

    /**
     * These ids must exist in activity_search; every other method uses these views, so onCreate
     * calls this first.
     */
    private void initViews() {
        backButton = findViewById(R.id.back);
        searchedTermText = findViewById(R.id.searched_term);
        refreshLayout = findViewById(R.id.refreshLayout);
        videoList = findViewById(R.id.all_videos);
        noDataLayout = findViewById(R.id.no_data);
        progressLayout = findViewById(R.id.progreee);
        loadingAnimation = findViewById(R.id.animationView);
    }


    /**
     * The list is dropped before reloading and the category request rebuilds the adapter, and
     * pagination starts again from page 1. The swipe spinner is stopped right away, not when the
     * response arrives.
     */
    private void reloadVideos() {
        page = 1;
        isLoading = false;
        videoItems = new ArrayList<>();
        loadCategoryVideos(searchTerm);
        refreshLayout.setRefreshing(false);
    }


    /**
     * Same branch as onBackPressed; when the flag is false, onBackPressed passes on to the default
     * back handling.
     */
    private void onBackClick(View view) {
        if (openMainOnBack) {
            startActivity(new Intent(hostActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            onBackPressed();
        }
    }


    /**
     * Appends one page to videoItems and relies on the adapter built by an earlier
     * loadCategoryVideos response. The request body carries the app id, the term and the current
     * page.
     */
    private void searchVideos(final String searchTerm) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.fenrevik.app");
        jsonObject.addProperty("search", searchTerm);
        jsonObject.addProperty("page", page);

        try {
            AdsApiClient.getApiServices().getSearchedVideo(jsonObject).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    VideoListResponse videoListResponse;
                    if (response.isSuccessful() && response.body() != null) {
                        videoListResponse = response.body();

                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);

                        // Worked example: with native_ad_click at 4 and ten videos, nulls go
                        // before indexes 4 and 8, giving twelve entries. The index restarts at 0
                        // on each page, so slots are spaced within each page.
                        for (int i = 0; i < videoListResponse.getVideos().size(); i++) {

                            // a null entry marks a native ad slot
                            if (i % new PrefManager(hostActivity).getInt("native_ad_click") == 0 && i != 0) {
                                videoItems.add(null);
                            }

                            videoItems.add(videoListResponse.getVideos().get(i));
                        }

                        // The whole list is redrawn, not only the newly added range.
                        adapter.setItems(videoItems);
                        adapter.notifyDataSetChanged();
                        // An unsuccessful or empty page response leaves isLoading set, so
                        // pagination stops until a refresh.
                        isLoading = false;

                    } else {

                        Toast.makeText(hostActivity, "No More videos Found", Toast.LENGTH_SHORT).show();


                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {

                    // The page was not loaded: the next scroll to the end asks for it again.
                    page--;
                    isLoading = false;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupRecyclerView() {
        // Two columns stacked vertically; loadCategoryVideos replaces this manager with an
        // identical one when its response arrives.
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        videoList.setLayoutManager(layoutManager);
        videoList.setHasFixedSize(true);


        //enable the pagination in this recycler
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example: 6 children shown, first visible position 14 and 20 items in
                // total give 6 + 14 = 20 ≥ 20, so the next page is requested. Only the first
                // column's first visible position is used.
                visibleItemCount = layoutManager.getChildCount();
                totalItemCount = layoutManager.getItemCount();
                final int[] firstVisibleItemPositions = layoutManager.findFirstVisibleItemPositions(null);
                if (firstVisibleItemPositions != null && firstVisibleItemPositions.length > 0) {
                    firstVisiblePosition = firstVisibleItemPositions[0];
                }

                if (!isLoading && (visibleItemCount + firstVisiblePosition) >= totalItemCount) {
                    isLoading = true;
                    page++;
                    progressLayout.setVisibility(View.VISIBLE);
                    // The 100 ms delay shows the progress bar only briefly; it is hidden right
                    // after the call is enqueued, not when its response returns.
                    Handler handler = new Handler(getMainLooper());
                    handler.postDelayed(() -> {
                        searchVideos(searchTerm);
                        progressLayout.setVisibility(View.GONE);
                    }, 100);
                }
            }
        });

        // Offline, only the animation shows and nothing loads; a swipe refresh calls
        // loadCategoryVideos without this check.
        if (AppUtils.isNetworkAvailable(hostActivity)) {
            loadingAnimation.setVisibility(View.GONE);
            loadingAnimation.cancelAnimation();
            loadCategoryVideos(searchTerm);
        } else {
            loadingAnimation.setVisibility(View.VISIBLE);
            loadingAnimation.playAnimation();
        }
    }


    /**
     * Loads the current page from the category endpoint and replaces videoItems, the adapter and
     * the layout manager; the shown callers run it with page at 1.
     */
    public void loadCategoryVideos(String term) {
        progressLayout.setVisibility(View.VISIBLE);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("app", "com.fenrevik.app");
        jsonObject.addProperty("search", term);
        jsonObject.addProperty("page", page);

        try {
            AdsApiClient.getApiServices().getCatVideo(jsonObject).enqueue(new Callback<VideoListResponse>() {
                @Override
                public void onResponse(Call<VideoListResponse> call, Response<VideoListResponse> response) {
                    try {
                        VideoListResponse videoListResponse = response.body();
                        noDataLayout.setVisibility(View.GONE);
                        progressLayout.setVisibility(View.GONE);
                        videoList.setVisibility(View.VISIBLE);
                        // Starting a new list here discards anything appended earlier, so a
                        // refresh shows only this page.
                        videoItems = new ArrayList<>();
                        for (int i = 0; i < videoListResponse.getVideos().size(); i++) {

                            // a null entry marks a native ad slot
                            if (i % new PrefManager(hostActivity).getInt("native_ad_click") == 0 && i != 0) {
                                videoItems.add(null);
                            }

                            videoItems.add(videoListResponse.getVideos().get(i));
                        }
                        adapter = new VideoGridAdapter(hostActivity, videoItems);
                        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        videoList.setLayoutManager(layoutManager);
                        videoList.setAdapter(adapter);
                    } catch (Exception e) {
                        // No list came (an error status or no body): say so.
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(Call<VideoListResponse> call, Throwable t) {

                    progressLayout.setVisibility(View.GONE);
                    // Shown when the request fails at the network level; the list stays as it was.
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        if (openMainOnBack) {
            // NEW_TASK with CLEAR_TASK removes the existing task, so MainActivity becomes its only
            // activity; finish ends this one.
            startActivity(new Intent(hostActivity, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);


        initViews();
        // Must be set before setupRecyclerView, whose network check and preference reads use it.
        hostActivity = this;
        new AdViewManager(this).loadBannerAd();


        Intent intent = getIntent();


        // When extras exist, the intent must carry "tag_search", or requireNonNull throws. The
        // label shows the untrimmed text, while requests use the trimmed term.
        if (intent.getExtras() != null) {
            searchedTermText.setText(intent.getStringExtra("tag_search"));
            searchTerm = Objects.requireNonNull(intent.getStringExtra("tag_search"));
            searchTerm = searchTerm.trim();
            openMainOnBack = intent.getBooleanExtra("notify", false);
        }
        refreshLayout.setOnRefreshListener(() -> reloadVideos());
        backButton.setOnClickListener(view -> onBackClick(view));
        // Runs last, so the refresh and back listeners and searchTerm are in place before the
        // first request.
        setupRecyclerView();
    }

}
