package com.galmeto.base.helper

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Asks for runtime permissions, each given with the reason shown for it, and tells the result.
 */
class PermissionHelper(private val activity: Activity) {

    interface CallBack {
        fun onDenied()

        fun onNeverAsk()

        fun onSuccess()
    }

    private var pending: Pair<List<String>, CallBack>? = null

    fun request(permissions: Map<String, String>, callBack: CallBack) {
        val missing = permissions.keys.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callBack.onSuccess()
            return
        }
        pending = Pair(missing, callBack)
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), REQUEST_CODE)
    }

    fun onResult(requestCode: Int, grantResults: IntArray) {
        val (asked, callBack) = pending ?: return
        if (requestCode != REQUEST_CODE) return
        pending = null
        when {
            grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED } -> callBack.onSuccess()
            asked.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) } -> callBack.onNeverAsk()
            else -> callBack.onDenied()
        }
    }

    companion object {
        private const val REQUEST_CODE = 0x70
    }
}
