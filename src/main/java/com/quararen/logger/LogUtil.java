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
}
