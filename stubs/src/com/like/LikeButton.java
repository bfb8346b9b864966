// Stand-in for the like-button library's LikeButton: a star image that toggles liked state on tap.
package com.like;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LikeButton extends ImageView {
    private boolean liked;
    private OnLikeListener onLikeListener;

    public LikeButton(Context context) {
        super(context);
        init();
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        updateImage();
        setOnClickListener(v -> {
            liked = !liked;
            updateImage();
            if (onLikeListener != null) {
                if (liked) {
                    onLikeListener.liked(this);
                } else {
                    onLikeListener.unLiked(this);
                }
            }
        });
    }

    /**
     * The button swaps between two system star images with no animation, whereas the library's
     * button animates its icon when it is liked.
     */
    private void updateImage() {
        setImageResource(liked ? android.R.drawable.btn_star_big_on
                : android.R.drawable.btn_star_big_off);
    }

    public void setLiked(Boolean liked) {
        this.liked = liked != null && liked;
        updateImage();
    }

    public boolean isLiked() {
        return liked;
    }

    public void setOnLikeListener(OnLikeListener l) {
        this.onLikeListener = l;
    }
}
