/*
 * Shows short toasts, skipping null or empty text; showToast does the same as show.
 */
package com.calrovel.live.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            // The application context is used so the toast does not hold on to the calling screen.
            Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String msg) {
        show(context, msg);
    }
}
