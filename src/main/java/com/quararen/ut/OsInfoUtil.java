package com.quararen.ut;

import android.os.Build;

public class OsInfoUtil {

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
