/*
 * Stand-in for the log upload to cloud storage (the storage SDK is not served here): it logs the
 * request and uploads nothing.
 */
package com.kding.cos;

import android.content.Context;
import android.util.Log;

public class KdingCosManager {
    public static void uploadLog(Context context, String userId) {
        Log.d("KdingCosManager", "log upload asked for user " + userId + "; nothing is uploaded");
    }
}
