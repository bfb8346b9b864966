/*
 * Removes the like image from the layout it was added to, once FadeOutListener's delayed post
 * runs.
 */
package com.fenrevik.app.india.videostatus;

class RemoveViewRunnable implements Runnable {
    final FadeOutListener fadeOutListener;

    RemoveViewRunnable(FadeOutListener fadeOutListener) {
        this.fadeOutListener = fadeOutListener;
    }

    @Override
    public void run() {
        fadeOutListener.layout.removeView(fadeOutListener.view);
    }
}
