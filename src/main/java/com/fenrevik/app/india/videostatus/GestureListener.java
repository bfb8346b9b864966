/*
 * Maps gestures from DoubleTapListener onto its row: a single tap flips play-when-ready, and a
 * double tap resumes playback, shows the like image and likes the video if it was not liked.
 */
package com.fenrevik.app.india.videostatus;

import android.view.GestureDetector;
import android.view.MotionEvent;

class GestureListener extends GestureDetector.SimpleOnGestureListener {
    final DoubleTapListener doubleTapListener;

    GestureListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // SimpleOnGestureListener also listens for double taps, so this runs on the first tap of a
        // double tap too.
        super.onSingleTapUp(e);
        boolean playing = doubleTapListener.player.getPlayWhenReady();
        doubleTapListener.activity.player.setPlayWhenReady(!playing);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // The first tap has already flipped playback; this turns it back on if that left it
        // paused.
        if (!doubleTapListener.player.getPlayWhenReady()) {
            doubleTapListener.activity.player.setPlayWhenReady(true);
        }
        doubleTapListener.activity.showLikeAnimation(doubleTapListener.video, doubleTapListener.layout, e);
        // Only an unliked video is liked here, so a double tap does not unlike; the local
        // increment is overwritten by the server's count when likeVideo replies.
        if (!doubleTapListener.video.liked) {
            doubleTapListener.video.likes++;
            doubleTapListener.activity.likeVideo(doubleTapListener.position, doubleTapListener.video.id, doubleTapListener.video, true);
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        super.onFling(e1, e2, velocityX, velocityY);
        float deltaX = Math.abs(e1.getX() - e2.getX());
        int flingDirection = deltaX > 100 ?
                (deltaX < 1000 ? -1 : deltaX == 1000 ? 0 : 1) : 0;
        return true;

    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
    }
}
