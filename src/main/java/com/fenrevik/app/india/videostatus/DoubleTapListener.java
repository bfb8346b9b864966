/*
 * Feeds every touch on one row's PlayerView to a GestureDetector, whose GestureListener reads this
 * object's player, video, layout and position to toggle playback and to like the video.
 */
package com.fenrevik.app.india.videostatus;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenrevik.app.india.videostatus.model.VideoStatus;

import com.google.android.exoplayer2.SimpleExoPlayer;

class DoubleTapListener implements View.OnTouchListener {
    final VideoStatusListActivity activity;
    final SimpleExoPlayer player;
    final VideoStatus video;
    final RelativeLayout layout;
    final int position;
    private final GestureDetector gestureDetector;

    DoubleTapListener(VideoStatusListActivity activity, SimpleExoPlayer player, VideoStatus item, RelativeLayout layout, int position) {
        this.activity = activity;
        this.player = player;
        this.video = item;
        this.layout = layout;
        this.position = position;
        gestureDetector = new GestureDetector(activity.activity, new GestureListener(this));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Handle the touch event
        gestureDetector.onTouchEvent(event);
        // Returning true claims the gesture from its first down event, so later moves and ups keep
        // reaching the detector.
        return true;
    }
}
