/*
 * Checks FlowDataFetcher and RxDataFetcher against the cache strategies: CacheFirst, OnlyCache,
 * Both and AppFirst. Each fetcher gets a cache provider, a strategy and a remote call. In the flow
 * helper the remote call counts itself and returns a bean numbered by that count, so MineBean(1,
 * …) means the first remote call answered. setUp initialises AppCache before any provider is used.
 */
package com.fenrinor.datasource

import com.fenrinor.coroutines_datasource.TestCahcheProvider
import com.fenrinor.datasource.cache.MMKVCacheProvide
import com.fenrinor.datasource.cache.SpCacheProvide
import com.galmeto.annotation.NetworkFetchStrategy
import com.quararen.base.been.MineBean
import com.quararen.ut.AppCache
import io.reactivex.Observable
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataFetcherTest {
    /**
     * JUnit makes a new DataFetcherTest for each test, so the count starts at 0 in every test.
     */
    private var remoteCalls = 0

    @Before
    fun setUp() {
        AppCache.init(RuntimeEnvironment.getApplication())
    }

    private fun flow(cache: MMKVCacheProvide<MineBean>, strategy: NetworkFetchStrategy, name: String) =
        runBlocking {
            // Collects every item the flow emits, so the result shows both which items came and
            // how many.
            FlowDataFetcher(cache, strategy) { remoteCalls++; MineBean(remoteCalls, name) }.asFlow().toList()
        }

    @Test
    fun cacheFirstAnswersFromAFreshCacheAndElseFromRemote() {
        val cache = MMKVCacheProvide<MineBean>("room/list?a=1", 60_000L, MineBean::class.java)
        assertEquals(listOf(MineBean(1, "remote")), flow(cache, NetworkFetchStrategy.CacheFirst, "remote"))
        // Answered from the cache: the name "again" never appears and the remote count stays at 1.
        assertEquals(listOf(MineBean(1, "remote")), flow(cache, NetworkFetchStrategy.CacheFirst, "again"))
        assertEquals(1, remoteCalls)
        val rx = RxDataFetcher(cache, NetworkFetchStrategy.CacheFirst) { Observable.just(MineBean(9, "rx")) }
        // The Rx fetcher with the same key and CacheFirst also returns the cached bean, not
        // MineBean(9, "rx").
        assertEquals(listOf(MineBean(1, "remote")), rx.asObservable().toList().blockingGet())
    }

    @Test
    fun expiredEntryGoesToRemote() {
        // With a lifetime of 0L, the saved entry is already stale when it is read.
        val expired = MMKVCacheProvide<MineBean>("room/list?a=2", 0L, MineBean::class.java)
        expired.save(MineBean(7, "old"))
        assertEquals(listOf(MineBean(1, "new")), flow(expired, NetworkFetchStrategy.CacheFirst, "new"))
        // OnlyCache never calls remote. The entry saved by the previous call is stale as well, so
        // nothing is emitted.
        assertEquals(listOf<MineBean>(), flow(expired, NetworkFetchStrategy.OnlyCache, "unused"))
    }

    @Test
    fun bothGivesCacheThenRemoteAndStoresIt() {
        val cache = SpCacheProvide<MineBean>("user/info?a=3", -1L, MineBean::class.java)
        cache.save(MineBean(5, "cached"))
        // Both emits the cached bean first and the remote bean after it, then stores the remote
        // one.
        val items = RxDataFetcher(cache, NetworkFetchStrategy.Both) { Observable.just(MineBean(6, "fresh")) }
            .asObservable().toList().blockingGet()
        assertEquals(listOf(MineBean(5, "cached"), MineBean(6, "fresh")), items)
        assertEquals(MineBean(6, "fresh"), cache.load())
    }

    @Test
    fun listProviderKeepsItsListAndAppFirstGoesToRemote() {
        val provider = TestCahcheProvider("mine/list?a=4")
        provider.save(listOf(MineBean(1, "a"), MineBean(2, "b")))
        assertEquals(listOf(MineBean(1, "a"), MineBean(2, "b")), provider.load())
        // AppFirst skips the stored list and emits only the remote answer, as a single item.
        val items = RxDataFetcher(provider, NetworkFetchStrategy.AppFirst) { Observable.just(listOf(MineBean(3, "c"))) }
            .asObservable().toList().blockingGet()
        assertEquals(listOf(listOf(MineBean(3, "c"))), items)
    }
}
