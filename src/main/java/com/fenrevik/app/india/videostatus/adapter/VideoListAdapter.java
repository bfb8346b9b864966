/*
 * Feeds a RecyclerView with video thumbnails interleaved with native-ad rows. The ad spacing is
 * read from PrefManager under "native_ad_click" on every count, view-type and bind call.
 * getItemCount sizes the list including ad rows, and getItemViewType marks each ad row as type 1.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder maps a video row back to
 * its list index before Glide loads the thumbnail. A tap on a video row goes to the listener set
 * through setItemClickListener, carrying that list index rather than the adapter position.
 */
package com.fenrevik.app.india.videostatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevik.app.R;
import com.fenrevik.app.india.AdsUtils.AdViewManager;
import com.fenrevik.app.india.utils.PrefManager;
import com.fenrevik.app.india.videostatus.model.VideoStatus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Activity activity;
    /**
     * Held by reference, so items the caller appends show up once the adapter is notified;
     * updateVideos replaces it, and every count and index reads it.
     */
    List<VideoStatus> videos;
    public ItemClickListener itemClickListener;

    public VideoListAdapter(Activity activity, List<VideoStatus> list) {
        this.activity = activity;
        this.videos = list;
    }

    /**
     * Throws NullPointerException if a row is tapped before setItemClickListener has been called.
     */
    private void notifyItemClick(int i, VideoStatus videoStatus, View view) {
        this.itemClickListener.onItemClick(i, videoStatus, view);
    }

    public void setItemClickListener(VideoListAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swaps the backing list and redraws every row. Passing the list the adapter already holds
     * just redraws it.
     */
    public void updateVideos(ArrayList<VideoStatus> list) {
        this.videos = list;
        notifyDataSetChanged();
    }


    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        private final ImageView thumbnail;


        public VideoViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.iv_image);
        }
    }

    @Override
    public int getItemCount() {
        // An ad row comes before each video whose index is a nonzero multiple of the interval, as
        // in the category grid: with an interval of 4, 8 videos take 9 rows, the ad at row 4. A
        // value of 0 would throw ArithmeticException here.
        int interval = new PrefManager(activity).getInt("native_ad_click");
        return videos.isEmpty() ? 0 : videos.size() + (videos.size() - 1) / interval;
    }

    // Every (interval + 1)th row shows a native ad (view type 1).
    @Override
    public int getItemViewType(int i) {
        // The interval is read from config on every call.
        if ((i + 1) % (new PrefManager(activity).getInt("native_ad_click") + 1) == 0) {
            return 1;
        }
        return 0;
    }
    public static class AdViewHolder extends RecyclerView.ViewHolder {

        public final FrameLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            this.adContainer = view.findViewById(R.id.fl_adplaceholder);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VideoListAdapter.VideoViewHolder) {
            VideoListAdapter.VideoViewHolder videoViewHolder = (VideoListAdapter.VideoViewHolder) holder;
            // The row's video is its position less the ad rows above it.
            int index = position - (position + 1) / (new PrefManager(activity).getInt("native_ad_click") + 1);
            // For example, with an interval of 4, row 5 gives 5 - 6/5 = 4, the fifth video, and
            // row 3 gives 3 - 4/5 = 3.
            VideoStatus videoStatus = videos.get(index);
            Glide.with(activity).load(videoStatus.getThumbnail()).apply(RequestOptions.placeholderOf(R.drawable.bg_card)).into(videoViewHolder.thumbnail);

            // The listener receives the list index computed above, not the adapter position, so it
            // lines up with the caller's own list.
            videoViewHolder.itemView.setOnClickListener(view -> notifyItemClick(index, videoStatus, view));

        } else if (holder instanceof AdViewHolder) {
            // Each bind of an ad row calls loadNativeAd on a new AdViewManager with that row's
            // placeholder, so an ad row that is bound again loads again.
            new AdViewManager(activity).loadNativeAd(((AdViewHolder) holder).adContainer);
        }
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // View type 1 comes from the ad rows in getItemViewType; any other type gets the video
        // item layout.
        if (i == 1) {
            View inflate = LayoutInflater.from(activity).inflate(R.layout.ad_view, viewGroup, false);
            return new AdViewHolder(inflate);
        }
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_video_list, viewGroup, false);
        return new VideoViewHolder(inflate);
    }

    public interface ItemClickListener {
        void onItemClick(int i, VideoStatus videoStatus, View view);
    }
}
