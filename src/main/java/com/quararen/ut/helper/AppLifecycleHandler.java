/*
 * init registers a new instance with the Application; its start and stop callbacks move one static
 * counter that all instances share, and isForeground reads that counter.
 */
package com.quararen.ut.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/** Counts the started activities, to tell whether the app is in the foreground. */
public class AppLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * Goes up on each onStart and down on each onStop, so moving from one activity to another
     * keeps it above zero, because the next activity starts before the previous one stops.
     */
    private static int started;

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new AppLifecycleHandler());
    }

    public static boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
