package com.quararen.prouter

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.core.LogisticsCenter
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
        // The route tables that arouter-compiler made, registered as ARouter's register plugin does:
        // where there are no dex files to scan for them (a JVM host), ARouter's init finds none.
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        ROUTE_TABLES.map { "com.alibaba.android.arouter.routes.ARouter\$\$$it" }
            .filter { runCatching { Class.forName(it) }.isSuccess }
            .forEach { register.invoke(null, it) }
        ARouter.init(application)
    }

    private val ROUTE_TABLES = listOf("Root\$\$app", "Providers\$\$app", "Interceptors\$\$app", "Root\$\$arouterapi", "Providers\$\$arouterapi")

    @JvmStatic
    fun navigate(context: Context?, postcard: Postcard): Any? = postcard.navigation(context)

    @JvmStatic
    fun navigate(context: Context?, path: String): Any? = navigate(context, ARouter.getInstance().build(path))

    @JvmStatic
    fun openPath(context: Context?, path: String): Any? = navigate(context, path)

    @JvmStatic
    fun openUrl(context: Context?, path: String): Any? = navigate(context, path)
}
