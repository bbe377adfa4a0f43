package com.quararen.ut;

import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public class OsInfoUtil {

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    /** Whether the phone shows an on-screen navigation bar (it has no hardware back and home keys). */
    public static boolean hasNavigationBar() {
        return !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) || !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
    }
}
