package com.calrovel.live.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/** Shows an image resource or the image at an address and, with auto play on, runs it when it is animated. */
public class SimpleWebpView extends AppCompatImageView {
    private boolean autoPlay;

    public SimpleWebpView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadWebpRes(int resId) {
        setImageResource(resId);
        setAutoPlay(autoPlay);
    }

    /** Shows the image at url; an animated one plays as it loads. */
    public void setWebpUrl(String url) {
        Glide.with(getContext()).load(url).into(this);
    }

    public boolean getAutoPlay() {
        return autoPlay;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            if (autoPlay) {
                ((Animatable) drawable).start();
            } else {
                ((Animatable) drawable).stop();
            }
        }
    }
}
