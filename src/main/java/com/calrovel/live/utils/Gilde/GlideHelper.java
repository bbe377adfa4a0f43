/*
 * Static helpers that start a Glide load tied to the view's context; the image arrives
 * asynchronously and replaces what the view shows. loadCover, loadImage and loadHeadImage make the
 * same plain request; the two loadAvatar forms add a circle crop or a rounded-corner transform.
 */
package com.calrovel.live.utils.Gilde;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Loads list images through Glide into the given view.
 */
public class GlideHelper {

    public static void loadCover(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadHeadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /** Cropped to a circle. */
    public static void loadAvatar(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).circleCrop().into(imageView);
    }

    /** With corners rounded by radiusDp. */
    public static void loadAvatar(ImageView imageView, String url, int radiusDp) {
        // RoundedCorners needs a positive radius, so dp times density is truncated and floored at
        // 1: 0dp, or 0.3dp at density 2, gives 1px.
        int radius = Math.max(1, (int) (radiusDp * imageView.getResources().getDisplayMetrics().density));
        Glide.with(imageView.getContext()).load(url).transform(new RoundedCorners(radius)).into(imageView);
    }
}
