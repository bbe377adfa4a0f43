/*
 * Contract for a cache that persists one value per cacheUriKey and reloads it.
 */
package com.fenrinor.datasource.cache

abstract class LocalCacheProvide<R>(
    val cacheUriKey: String
) {

    abstract fun save(value: R)

    abstract fun load(): R?
}
