/*
 * Stand-in for the Umeng analytics SDK: the served jar fails bytecode verification on this host.
 * It records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, EScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
