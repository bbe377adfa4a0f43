/*
 * Builds a cold Flow that combines an optional local cache with a suspending remote request,
 * chosen by a fetch strategy. Each branch reads the cache through fetch and calls remoteQuest.
 * Only the CacheFirst and Both branches write the remote result back through store.
 */
package com.fenrinor.datasource

import com.fenrinor.datasource.cache.LocalCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class FlowDataFetcher<T>(
    private val localCache: LocalCacheProvide<T>? = null,
    private val fetchStrategy: NetworkFetchStrategy? = NetworkFetchStrategy.OnlyRemote,
    private val remoteQuest: suspend () -> T
) : AbsDataFetcher<T>(localCache) {

    fun asFlow(): Flow<T> {
        val cacheFlow = flow<T> {
            fetch()?.let { emit(it) }
        }
        val remoteFlow = flow<T> {
            emit(fetchRemote())
        }
        return when (fetchStrategy) {
            NetworkFetchStrategy.OnlyCache -> cacheFlow
            NetworkFetchStrategy.OnlyRemote -> remoteFlow
            // CacheFirst emits the cached value and stops; only on a cache miss does it call the
            // remote request and store the result.
            NetworkFetchStrategy.CacheFirst -> {
                flow {
                    fetch()?.let {
                        emit(it)
                    } ?: run {
                        emit(fetchRemote().apply {
                            store(this)
                        })
                    }
                }
            }
            NetworkFetchStrategy.Both -> {
                flow {
                    fetch()?.let {
                        emit(it)
                    }
                    emit(fetchRemote().apply {
                        store(this)
                    })
                }
            }
            else -> {
                // Reached when the strategy is AppFirst or null; it behaves like OnlyRemote and
                // stores nothing.
                flow {
                    emit(fetchRemote())
                }
            }
        }
    }

    private suspend fun fetchRemote(): T {
        return remoteQuest()
    }

}
