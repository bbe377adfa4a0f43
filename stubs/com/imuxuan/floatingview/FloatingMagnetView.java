/*
 * Stand-in for the FloatingView library's bubble view (no registry serves the library): a frame
 * holding the custom layout, whose taps go to the listener's onClick. It does not drag.
 */
package com.imuxuan.floatingview;

import android.content.Context;
import android.widget.FrameLayout;

public class FloatingMagnetView extends FrameLayout {
    MagnetViewListener listener;

    public FloatingMagnetView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(this);
            }
        });
    }
}
