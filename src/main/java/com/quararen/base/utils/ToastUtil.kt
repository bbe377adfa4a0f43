package com.quararen.base.utils

import android.content.Context
import android.widget.Toast

/**
 * Shows a short toast; show holds the body, and showTip, showToast and instance.toast are the
 * same call under the names other callers use. A null context or an empty message shows nothing.
 */
class ToastUtil {

    fun toast(context: Context?, msg: String?) = show(context, msg)

    companion object {
        @JvmStatic
        val instance by lazy { ToastUtil() }

        @JvmStatic
        fun show(context: Context?, msg: String?) {
            if (context != null && !msg.isNullOrEmpty()) {
                Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun showTip(context: Context?, msg: String?) = show(context, msg)

        @JvmStatic
        fun showToast(context: Context?, msg: String?) = show(context, msg)
    }
}
