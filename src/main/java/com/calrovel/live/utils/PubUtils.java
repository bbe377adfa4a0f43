package com.calrovel.live.utils;

import android.app.Activity;
import android.view.WindowManager;

/** Screen helpers. */
public class PubUtils {

    /** Lets the screen's content reach under a translucent status bar. */
    public static void setTranslucentStatus(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
