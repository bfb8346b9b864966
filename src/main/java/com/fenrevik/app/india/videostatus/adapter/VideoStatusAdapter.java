/*
 * Binds a list of videos to full-size pages, each showing formatted like, download and share
 * counts and a like toggle set from the video's liked flag. bindListeners wires taps on the row,
 * its buttons and the like toggle to the single ItemClickListener given to the constructor. Each
 * call passes the row position, the video and the tapped view. The list is held by reference and
 * never modified by this adapter.
 */
package com.fenrevik.app.india.videostatus.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrevik.app.R;
import com.fenrevik.app.india.utils.AppUtils;
import com.fenrevik.app.india.utils.MediaSaver;
import com.fenrevik.app.india.videostatus.model.VideoStatus;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;

public class VideoStatusAdapter
        extends RecyclerView.Adapter<VideoStatusAdapter.VideoStatusViewHolder> {

    /**
     * Held by reference; getItemCount reads its current size, so changes made by the caller show
     * only after the caller notifies the adapter.
     */
    private final ArrayList<VideoStatus> videos;
    private final Activity activity;
    private final ItemClickListener listener;

    public VideoStatusAdapter(Activity activity, ArrayList<VideoStatus> videos,
                              ItemClickListener itemClickListener) {
        this.activity = activity;
        this.videos = videos;

        this.listener = itemClickListener;
    }

    private void openVideo(VideoStatus video, View view) {
        new MediaSaver(activity, video.videoUrl, 1, 2, video.id);
    }

    @Override
    public void onBindViewHolder(VideoStatusViewHolder holder, int position) {
        // Keeps this holder out of the recycle pool, so a holder is never rebound to another video
        // and the positions captured in its listeners stay with their row.
        holder.setIsRecyclable(false);
        final VideoStatus video = videos.get(position);

        holder.likesCount.setText("" + AppUtils.format(video.getLikes()));
        holder.downloadCount.setText("" + AppUtils.format(video.getDownloads()));
        holder.shareCount.setText("" + AppUtils.format(video.getShares()));
        holder.whatsappDownloadButton.setOnClickListener(view -> openVideo(video, view));

        // Any exception thrown while setting the like state or wiring listeners is caught here,
        // and the row is still shown with the counts already set.
        try {
            holder.likeToggleButton.setLiked(video.liked);
            holder.bindListeners(position, video, listener);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }



    @Override
    public VideoStatusViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the layout's own size attributes are dropped, so the params are set on
        // the next line and each item fills the RecyclerView as one page.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home1, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
        return new VideoStatusViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Every control on a row reports through this one method, so the View argument is the only
     * thing that tells a share tap from a like or download tap.
     */
    public interface ItemClickListener {
        void onItemClick(int position, VideoStatus videoStatus, View view);
    }

    public class VideoStatusViewHolder extends RecyclerView.ViewHolder {


        ImageView shareButton;
        ImageView downloadButton;
        ImageView likeButton;
        TextView shareCount;
        TextView likesCount;
        TextView downloadCount;
        ImageView moreButton;
        ImageView whatsappDownloadButton;
        LikeButton likeToggleButton;

        /**
         * The views are looked up once per holder by their ids in item_home1. Since holders are
         * not recycled, this runs for each row that is bound.
         */
        public VideoStatusViewHolder(View itemView) {
            super(itemView);

            shareButton = itemView.findViewById(R.id.share);
            downloadButton = itemView.findViewById(R.id.download);
            likeButton = itemView.findViewById(R.id.like);
            shareCount = itemView.findViewById(R.id.share_count);
            likesCount = itemView.findViewById(R.id.likes_count);
            downloadCount = itemView.findViewById(R.id.download_count);
            moreButton = itemView.findViewById(R.id.more);
            whatsappDownloadButton = itemView.findViewById(R.id.wpDownload);
            likeToggleButton = itemView.findViewById(R.id.like_button);
        }

        /**
         * position and status are captured by each lambda at bind time; a later change to the list
         * does not update them until the row is bound again.
         */
        public void bindListeners(int position, VideoStatus status, ItemClickListener listener) {

            itemView.setOnClickListener(view -> listener.onItemClick(position, status, view));
            likeButton.setOnClickListener(view -> listener.onItemClick(position, status, view));

            // liked and unLiked make the same call, so the receiver reads the new state from the
            // LikeButton it is handed.
            likeToggleButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    listener.onItemClick(position, status, likeButton);
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    listener.onItemClick(position, status, likeButton);
                }
            });

            downloadButton.setOnClickListener(view -> listener.onItemClick(position, status, view));
            shareButton.setOnClickListener(view -> listener.onItemClick(position, status, view));
            moreButton.setOnClickListener(view -> listener.onItemClick(position, status, view));
            whatsappDownloadButton.setOnClickListener(view -> listener.onItemClick(position, status, view));

        }
    }


}
