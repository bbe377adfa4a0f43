/*
 * Static queries about the running app, each taking a Context: its version code, whether it was
 * built debuggable, and whether the current process is the app's main one.
 */
package com.quararen.ut;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

public class AppUtil {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields 0 instead of an exception.
            return 0;
        }
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the process list can't be read, or it lacks this pid, the answer defaults to true.
        if (am == null || am.getRunningAppProcesses() == null) {
            return true;
        }
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                // A process named anything other than the package, such as "pkg:push", counts as
                // not main.
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }
}
