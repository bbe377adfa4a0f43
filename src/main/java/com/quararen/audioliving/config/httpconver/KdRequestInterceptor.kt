/*
 * Stamps every outgoing OkHttp request with device, app and user headers, then hands the built
 * request and a parameter map to ParamsContext, whose result is what actually gets sent. The
 * device id, version code and channel are each worked out once, on the first request, and reused
 * afterwards. The uid and the login token are read again on every request, so logging in or out
 * takes effect without rebuilding the client.
 */
package com.quararen.audioliving.config.httpconver

import android.os.Build
import android.text.TextUtils
import com.kding.deviceunique.UUIDUtils
import com.quararen.base.config.httpconver.ParamsContext
import com.quararen.base.helper.UserInfoManager
import com.quararen.ut.AppCache
import com.quararen.ut.AppUtil
import com.quararen.ut.OsInfoUtil
import com.quararen.ut.constans.Constants
import okhttp3.Interceptor
import okhttp3.Response

class KdRequestInterceptor : Interceptor {
    /**
     * The device id lookup runs once on first access (Kotlin's lazy is synchronized by default),
     * so concurrent first requests still share one value.
     */
    private val uuidLazy = lazy { UUIDUtils.getInstance().go(AppCache.getApp()) }

    private fun getUuid(): String {
        return uuidLazy.value
    }


    private val appVersionLazy = lazy {
        // The `!!` means AppCache must already hold the Application before the first request.
        // BaseApplication.onCreate sets this up through AppCache.init.
        AppUtil.getVersionCode(AppCache.getApp()!!)
    }

    private fun getAppVersion(): Int {
        return appVersionLazy.value
    }

    private val channelLazy = lazy {
        Constants.CHANNEL
    }

    private fun getChannel(): String {
        return channelLazy.value
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val newBuilder = chain.request().newBuilder()
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names ends up with two values. The time header is in whole seconds: 12345678 ms becomes
        // 12345.
        val request = newBuilder.addHeader("DEVICE", OsInfoUtil.getPhoneModel())
            .addHeader("version", getAppVersion().toString())
            .addHeader("uid", UserInfoManager.instance.getUid())
            .addHeader("OS", "Android " + Build.VERSION.RELEASE)
            .addHeader("channel", getChannel())
            .addHeader("Appid", "1")
            .addHeader("device_id", getUuid())
            .addHeader("time", (System.currentTimeMillis() / 1000).toString())
            .build()
        val map = HashMap<String, String>()
        // The token goes into the map only when it is non-empty. Otherwise ParamsContext receives
        // an empty map.
        if (!TextUtils.isEmpty(UserInfoManager.instance.getLoginToken())) {
            map["token"] = UserInfoManager.instance.getLoginToken()
        }
        // ParamsContext's output, not the header-built request, is passed down the chain.
        return chain.proceed(ParamsContext(request, map)
            .getInRequest())
    }
}
