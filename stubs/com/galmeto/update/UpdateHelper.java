/*
 * Stand-in for the update-check module, which is not part of this project: it offers no update,
 * as a build that is the newest would.
 */
package com.galmeto.update;

import android.app.Activity;

public class UpdateHelper {
    public void startCheck(Activity activity, Object version, Object listener) {
    }
}
