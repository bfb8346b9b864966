/*
 * Binds a list of templates to a grid in which each null entry becomes an ad row. View type 0
 * inflates the ad layout and loads a native ad into its placeholder; type 1 shows the thumbnail
 * and opens the preview on a tap.
 */
package com.fenrevik.app.india.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.fenrevik.app.R;
import com.fenrevik.app.india.AdsUtils.AdViewManager;
import com.fenrevik.app.india.activity.VideoPreviewActivity;
import com.fenrevik.app.india.common.AppGlobals;
import com.fenrevik.app.india.model.Video;

import java.util.ArrayList;

/**
 * The grid of templates; a null entry is a native ad slot. A tap shares the template through
 * AppGlobals and opens its preview.
 */
public class VideoGridAdapter extends RecyclerView.Adapter<VideoGridAdapter.ViewHolder> {
    private final Activity activity;
    private ArrayList<Video> videos;

    public VideoGridAdapter(Activity activity, ArrayList<Video> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    /**
     * Swaps the list without notifying, so the caller must call a notify method for the grid to
     * rebind.
     */
    public void setItems(ArrayList<Video> videos) {
        this.videos = videos;
    }

    @Override
    public int getItemViewType(int position) {
        return videos.get(position) == null ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.ad_view : R.layout.item_video_list;
        return new ViewHolder(LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Video video = videos.get(position);
        if (video == null) {
            // A fresh load runs each time the row is bound, and the placeholder stays empty until
            // an ad has loaded.
            new AdViewManager(activity).loadNativeAd(holder.itemView.findViewById(R.id.fl_adplaceholder));
            return;
        }
        ImageView thumbnail = holder.itemView.findViewById(R.id.iv_image);
        Glide.with(activity).load(video.getThumbnail()).placeholder(R.drawable.bg_card).into(thumbnail);
        // Holders are reused only within their view type, so this listener replaces an earlier
        // video's and never lands on an ad row.
        holder.itemView.setOnClickListener(view -> openPreview(video));
    }

    private void openPreview(Video video) {
        // The preview gets the template through this static field, since the intent carries no
        // extra.
        AppGlobals.video = video;
        activity.startActivity(new Intent(activity, VideoPreviewActivity.class));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
