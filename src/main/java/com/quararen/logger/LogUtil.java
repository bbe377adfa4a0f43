/*
 * Static helpers that write debug-level lines to Android's Log: d uses the fixed tag "LogUtil",
 * log joins its messages with spaces under a caller's tag, and Tagged keeps one tag for repeated
 * calls.
 */
package com.quararen.logger;

import android.text.TextUtils;
import android.util.Log;

public class LogUtil {

    public static void d(String message) {
        Log.d("LogUtil", message);
    }

    public static void log(String tag, String[] messages) {
        Log.d(tag, TextUtils.join(" ", messages));
    }

    /** A logger whose lines carry the given tag: LogUtil.tag("IM").d("..."). */
    public static Tagged tag(String tag) {
        return new Tagged(tag);
    }

    public static class Tagged {
        private final String tag;

        Tagged(String tag) {
            this.tag = tag;
        }

        public void d(String message) {
            Log.d(tag, message);
        }
    }
}
