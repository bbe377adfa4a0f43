/*
 * Exposes TestService calls as repository methods, some forwarded directly and some wrapped in
 * cache-aware fetchers. The Flow and Observable methods build a FlowDataFetcher or RxDataFetcher
 * from a cache provider, a NetworkFetchStrategy and a block that calls the service. They then
 * convert it with asFlow or asObservable, while the suspend methods just forward to the service.
 * Each cache key is a fixed prefix plus the argument, so every distinct argument gets its own
 * entry.
 */
package com.quararen.base.service

import com.fenrinor.coroutines_datasource.TestCahcheProvider
import com.fenrinor.datasource.BaseReposity
import com.fenrinor.datasource.FlowDataFetcher
import com.fenrinor.datasource.RxDataFetcher
import com.fenrinor.datasource.cache.MMKVCacheProvide
import com.quararen.base.been.HttpResPonseBeen
import com.quararen.base.been.ImageDataResponseBody
import com.quararen.base.been.MineBean
import com.quararen.base.been.UserInfo
import com.galmeto.annotation.NetworkFetchStrategy

import io.reactivex.Observable

import kotlinx.coroutines.flow.Flow

open class TestReposity : BaseReposity<TestService>() {

    /**
     * Cached through TestCahcheProvider with the AppFirst strategy. For example, a = 3 gives a key
     * ending in "c?a=3".
     */
    fun fetchMineListFlow(a: Int): Flow<List<MineBean?>?> {
        return FlowDataFetcher(
            TestCahcheProvider("cache//com.quararen.base.service.TestService:80/c?a=" + a),
            NetworkFetchStrategy.AppFirst,
            remoteQuest = {
                service.mineList(a)
            }
        ).asFlow()
    }


    /**
     * Forwards with no cache; the result comes straight from the service call.
     */
    suspend fun fetchUserInfo(id: String): HttpResPonseBeen<UserInfo> = service.getUserInfo(id)

    suspend fun fetchMineLists(a: Int): List<List<MineBean>> = service.getMineLists(a)

    fun fetchMineListObservable(a: Int): Observable<List<MineBean>> {
        return RxDataFetcher(
            TestCahcheProvider("cache//com.quararen.base.service.TestService:80/d?a=" + a),
            NetworkFetchStrategy.AppFirst,
            remoteQuest = {
                service.mineListObservable(a)
            }
        ).asObservable()
    }

    /**
     * Uses an MMKV cache with a 10,800,000 ms (3 hour) timeout, read back as Int, while the
     * strategy is OnlyRemote.
     */
    fun fetchCountFlow(a: Int): Flow<Int?> {
        return FlowDataFetcher(
            MMKVCacheProvide(
                urlKey = "cache//com.quararen.base.service.TestService:80/b?a=" + a,
                cacheTime = 10800000L,
                clazz = Int::class.java,
            ),
            NetworkFetchStrategy.OnlyRemote,
            remoteQuest = {
                service.count(a)
            }
        ).asFlow()
    }

    /**
     * Uses the same 3 hour MMKV cache, typed to ImageDataResponseBody, under the Both strategy.
     * For example, type "cat" gives a key ending in "getImageWithFlow?type=cat".
     */
    fun getImageWithFlow(type: String): Flow<ImageDataResponseBody?> {
        return FlowDataFetcher(
            MMKVCacheProvide(
                urlKey = "cache//com.quararen.base.service.TestService:80/getImageWithFlow?type=" + type,
                cacheTime = 10800000L,
                clazz = ImageDataResponseBody::class.java,
            ),
            NetworkFetchStrategy.Both,
            remoteQuest = {
                service.getImageWithFlow(type)
            }
        ).asFlow()
    }
}
