/*
 * Stand-in for the anti-fake emulator detector, whose native library is not served here: it
 * reports that the app does not run on an emulator.
 */
package com.snail.antifake.jni;

import android.content.Context;

public class EmulatorDetectUtil {
    public static boolean isEmulator(Context context) {
        return false;
    }
}
