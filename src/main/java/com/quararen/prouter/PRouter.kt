package com.quararen.prouter

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/** The app's routing, over ARouter. */
object PRouter {

    @JvmStatic
    fun init(application: Application, debug: Boolean) {
        if (debug) {
            ARouter.openLog()
            ARouter.openDebug()
        }
        ARouter.init(application)
    }

    @JvmStatic
    fun navigate(context: Context?, postcard: Postcard): Any? = postcard.navigation(context)

    @JvmStatic
    fun navigate(context: Context?, path: String): Any? = navigate(context, ARouter.getInstance().build(path))

    @JvmStatic
    fun openPath(context: Context?, path: String): Any? = navigate(context, path)

    @JvmStatic
    fun openUrl(context: Context?, path: String): Any? = navigate(context, path)
}
