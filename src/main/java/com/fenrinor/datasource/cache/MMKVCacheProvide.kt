/*
 * Caches one value per urlKey in MMKV as JSON stamped with its save time. On load, the value is
 * dropped if it is older than cacheTime. The save and load calls must use the same clazz, because
 * load parses the JSON with it.
 */
package com.fenrinor.datasource.cache

import android.text.TextUtils
import com.quararen.cache.MMKVUtils
import com.quararen.json.JsonUtil
import com.quararen.ut.EncryptUtil
import java.lang.reflect.Type

class MMKVCacheProvide<R>(
    private val urlKey: String,
    private val cacheTime: Long = -1L,
    val clazz: Type
) : LocalCacheProvide<R>(urlKey) {


    override fun save(value: R) {
        val data = CacheData(value, System.currentTimeMillis())
        // The store is named by the MD5 of urlKey, and the entry key adds a class prefix, so each
        // key gets its own store.
        MMKVUtils.getDefaultMMKV(md5(urlKey)).putString("MMKVCacheProvide_${urlKey}", JsonUtil.toJson(data))
    }

    override fun load(): R? {
        val localTime = System.currentTimeMillis()
        val s = MMKVUtils.getDefaultMMKV(md5(urlKey)).getString("MMKVCacheProvide_${urlKey}", "")
        val data = if (TextUtils.isEmpty(s)) {
            null
        } else {
            // The wrapped Type lets fastjson build data as R, not as a raw JSON object.
            JsonUtil.fromJson(s, com.fenrinor.datasource.cache.CacheData.wrapCacheType(clazz)) as com.fenrinor.datasource.cache.CacheData<R>?
        }
        // A negative cacheTime means the cached value never expires
        return if (cacheTime < 0) {
            data?.data
        } else {
            // For example, with cacheTime 60000, a value saved at t and loaded at t+60000 returns
            // null, because the check uses >=.
            if (data == null || localTime - data.time >= cacheTime) {
                null
            } else {
                data.data
            }
        }
    }

    private fun md5(s: String): String {
        return EncryptUtil.MD5(s)
    }


    inner class CacheData<R>(
        var data: R? = null,
        var time: Long = -1L
    )
}
