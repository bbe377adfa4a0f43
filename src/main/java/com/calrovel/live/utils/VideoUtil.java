/*
 * Passes through whatever context AppCache.getContext returns.
 */
package com.calrovel.live.utils;

import android.content.Context;

import com.quararen.ut.AppCache;

public class VideoUtil {

    /** The application context. */
    public static Context getContext() {
        return AppCache.getContext();
    }
}
