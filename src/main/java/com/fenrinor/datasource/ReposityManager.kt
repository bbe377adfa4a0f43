/*
 * Serves one Retrofit service instance per interface to every repository, and all of them share a
 * single OkHttpClient with KdRequestInterceptor. The base URL is read only when a class is first
 * requested, so after apiUrl changes, reset must run before later getService calls pick up the new
 * host.
 */
package com.fenrinor.datasource

import com.quararen.audioliving.config.httpconver.KdRequestInterceptor
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.config.httpconver.JsonConverterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Keeps one Retrofit per base URL, and one service instance per interface, for
 * EnvironmentConfig.apiUrl; reset drops them when that URL changes.
 */
class ReposityManager private constructor() {
    private val client = OkHttpClient.Builder().addInterceptor(KdRequestInterceptor()).build()
    private val retrofits = HashMap<String, Retrofit>()
    /**
     * Keyed only by interface class, not by URL, which is why reset has to clear it as well.
     */
    private val services = HashMap<Class<*>, Any>()

    /**
     * Synchronized because both HashMaps are plain maps, and retrofit is only reached inside this
     * lock.
     */
    @Synchronized
    fun <S> getService(clazz: Class<S>): S {
        @Suppress("UNCHECKED_CAST")
        return services.getOrPut(clazz) { retrofit(EnvironmentConfig.getInstance().apiUrl).create(clazz) as Any } as S
    }

    private fun retrofit(baseUrl: String): Retrofit = retrofits.getOrPut(baseUrl) {
        Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(JsonConverterFactory())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
    }

    @Synchronized
    fun reset() {
        // Service instances that callers already hold stay bound to their old Retrofit and base
        // URL.
        retrofits.clear()
        services.clear()
    }

    companion object {
        private val instance = ReposityManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
