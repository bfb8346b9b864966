/*
 * Removes each like image once its fade-out ends, by posting a RemoveViewRunnable to the main
 * looper 100 ms later; the runnable reads this listener's layout and view.
 */
package com.fenrevik.app.india.videostatus;

import android.os.Handler;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

class FadeOutListener implements Animation.AnimationListener {
    final VideoStatusListActivity activity;
    final RelativeLayout layout;
    final ImageView view;

    FadeOutListener(VideoStatusListActivity activity, RelativeLayout layout, ImageView likeImageView) {
        this.activity = activity;
        this.layout = layout;
        this.view = likeImageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Posting defers the removal out of the animation-end callback into a later main-thread
     * message.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // Remove the like view shortly after the fade
        new Handler(activity.getMainLooper()).postDelayed(new RemoveViewRunnable(this), 100);
    }
}
