package com.fenrinor.datasource

import java.lang.reflect.ParameterizedType

/**
 * A repository over the Retrofit service S, which ReposityManager builds for the current base URL.
 */
abstract class BaseReposity<S> {

    @Suppress("UNCHECKED_CAST")
    private val serviceClass: Class<S> =
        (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<S>

    val service: S
        get() = ReposityManager.getInstance().getService(serviceClass)

    val apiService: S
        get() = service
}
