/*
 * Combines the optional local cache with a remote Observable into one Observable chosen by a fetch
 * strategy, storing remote items back into the cache for CacheFirst and Both.
 */
package com.fenrinor.datasource

import com.fenrinor.datasource.cache.LocalCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import io.reactivex.Observable

class RxDataFetcher<R>(
    private val localCache: LocalCacheProvide<R>? = null,
    private val fetchStrategy: NetworkFetchStrategy? = NetworkFetchStrategy.OnlyRemote,
    private val remoteQuest: () -> Observable<R>
) : AbsDataFetcher<R>(localCache) {

    private val cacheObservable
        get() = Observable.create<R> {
            fetch()?.let { cacheData ->
                it.onNext(cacheData)
            }
            it.onComplete()
        }

    private val remoteObservable
        get() = remoteQuest()

    fun asObservable(): Observable<R> {
        return when (fetchStrategy) {
            NetworkFetchStrategy.OnlyCache -> cacheObservable
            NetworkFetchStrategy.OnlyRemote -> remoteObservable
            NetworkFetchStrategy.CacheFirst -> {
                // The cache source always completes after at most one item, so concat subscribes
                // to the remote source only afterwards; firstElement keeps just the first item, so
                // a cache hit never subscribes to the remote source.
                Observable.concat(
                    cacheObservable,
                    remoteObservable.map {
                        store(it)
                        it
                    }
                ).firstElement().toObservable()
            }
            // Both emits any cached value, then each remote item, storing each one before it is
            // emitted.
            NetworkFetchStrategy.Both -> Observable.concat(
                cacheObservable,
                remoteObservable.map {
                    store(it)
                    it
                }
            )
            // AppFirst and null take the remote source, as FlowDataFetcher does.
            else -> remoteObservable
        }
    }

}
