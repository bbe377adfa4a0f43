/*
 * Runs a Runnable on the main thread after a delay, from any thread, through one shared Handler.
 */
package com.quararen.ut;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHelper {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }
}
