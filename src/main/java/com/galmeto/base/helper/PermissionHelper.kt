/*
 * Asks only for the permissions the activity lacks, and keeps the list and the callback in pending
 * until the activity passes its result to onResult. onResult clears pending and chooses success,
 * never-ask or denied. requestPermissions runs the same flow for a PermissionCallback.
 */
package com.galmeto.base.helper

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.quararen.permission.PermissionCallback

/**
 * Asks for runtime permissions, each given with the reason shown for it, and tells the result.
 */
class PermissionHelper(private val activity: Activity) {

    interface CallBack {
        fun onDenied()

        fun onNeverAsk()

        fun onSuccess()
    }

    /**
     * Only one request is tracked, so calling request again before the answer replaces the earlier
     * callback.
     */
    private var pending: Pair<List<String>, CallBack>? = null

    fun request(permissions: Map<String, String>, callBack: CallBack) {
        val missing = permissions.keys.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // When everything is already granted, the callback succeeds at once and nothing is stored
        // or asked.
        if (missing.isEmpty()) {
            callBack.onSuccess()
            return
        }
        pending = Pair(missing, callBack)
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    /** The same request for the callers that take the answer as a PermissionCallback: a denial names the first permission missing, with its reason. */
    fun requestPermissions(permissions: Map<String, String>, callback: PermissionCallback) = request(permissions, object : CallBack {
        override fun onSuccess() = callback.onGranted()

        override fun onDenied() = denied()

        override fun onNeverAsk() = denied()

        private fun denied() {
            val permission = permissions.keys.firstOrNull {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            callback.onDenied(permissions[permission], permission)
        }
    })

    fun onResult(requestCode: Int, grantResults: IntArray) {
        val (asked, callBack) = pending ?: return
        // A different request code returns here, and pending stays set for the matching answer.
        if (requestCode != REQUEST_CODE) return
        pending = null
        when {
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> callBack.onSuccess()
            // Reached when grantResults is empty or has any refusal. If any asked permission no
            // longer offers a rationale, the outcome is onNeverAsk instead of onDenied.
            asked.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> callBack.onNeverAsk()
            else -> callBack.onDenied()
        }
    }

    companion object {
        private const val REQUEST_CODE = 0x70
    }
}
