// Stands in for SVGAPlayer (com.opensource.svgaplayer), which no registry serves: the view that
// plays an animation. There is no SVGA renderer here: an animation ends as soon as it starts, and
// the callback hears onFinished.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback callback;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public void startAnimation() {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
