/*
 * Wraps an optional local cache, so reads return null and writes are dropped when no cache is
 * given.
 */
package com.fenrinor.datasource

import com.fenrinor.datasource.cache.LocalCacheProvide

/**
 * 数据提供者
 * @param localCache 如果是缓存策略,此项为必传
 */
abstract class AbsDataFetcher<T>(
    private val localCache: LocalCacheProvide<T>? = null
) {

    fun fetch():T? = localCache?.load()


    fun store(data:T) {
        localCache?.save(data)
    }
}
