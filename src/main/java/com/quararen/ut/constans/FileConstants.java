/*
 * Keeps the app's cache folder, which stays null until init is given a Context.
 */
package com.quararen.ut.constans;

import android.content.Context;

import java.io.File;

/** The app's own folders. */
public class FileConstants {
    public static File cacheDir;

    public static void init(Context context) {
        cacheDir = context.getCacheDir();
    }
}
