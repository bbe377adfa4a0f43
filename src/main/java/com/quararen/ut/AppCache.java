package com.quararen.ut;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application that BaseApplication hands in at start.
 */
public class AppCache {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }

    public static Context getContext() {
        return app;
    }
}
