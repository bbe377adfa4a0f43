/*
 * Sets up process-wide state when the app starts. It installs MultiDex, stores the context,
 * records the debug flag, initialises AppCache and file paths, loads cached user info and opens
 * the MMKV-backed cache. Lifecycle tracking, activity management and routing are registered only
 * in the main process, while other processes still get the shared cache setup.
 */
package com.quararen.base

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex
import com.quararen.base.helper.UserInfoManager
import com.quararen.cache.CacheManager
import com.quararen.cache.MMKVUtils
import com.quararen.prouter.PRouter
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.constans.Constants
import com.quararen.ut.constans.FileConstants
import com.quararen.ut.helper.ActivityManager
import com.quararen.ut.helper.AppLifecycleHandler

/**
 * Application 基类
 */
abstract class BaseApplication : Application() {
    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex has to be installed here, before onCreate, or classes in secondary dex files
        // can fail to load on older devices.
        MultiDex.install(base)
    }

    companion object {
        /**
         * As a lateinit, reading this before onCreate runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mContext: Context
    }

    override fun onCreate() {
        super.onCreate()
        mContext = this
        var isMainProcess = AppUtil.isMainProcess(this)
        // The debug flag is set before PRouter.init, which reads it further down.
        Constants.isDebug = AppUtil.isDebug(this)
        //初始化Application
        AppCache.init(this)
        FileConstants.init(this)
        //加载用户缓存信息
        UserInfoManager.instance.loadFromStorage()

        CacheManager.init(
            MMKVUtils.getInstance("audio_living"))

        // Only the main process registers activity tracking and the router.
        if (isMainProcess) {
            //app生命周期回调
            AppLifecycleHandler.init(this)
            //公共的Activity管理类
            ActivityManager.getInstance().init(this)

            //初始化路由
            PRouter.init(this, Constants.isDebug)
        }
    }
}
