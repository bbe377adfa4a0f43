package com.quararen.toast

import android.content.Context

/** The toast of com.quararen.base.utils.ToastUtil, under the package some callers import. */
object ToastUtil {

    @JvmStatic
    fun show(context: Context?, msg: String?) = com.quararen.base.utils.ToastUtil.show(context, msg)
}
