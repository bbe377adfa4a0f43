/*
 * Caches one value per urlKey in SharedPreferences via SpUtil, storing JSON with its save time. It
 * follows the same expiry rule as the MMKV provider. The entry key has its own prefix, so the two
 * providers never read each other's entries.
 */
package com.fenrinor.datasource.cache

import android.text.TextUtils
import com.quararen.json.JsonUtil
import com.quararen.ut.EncryptUtil
import com.quararen.ut.SpUtil
import java.lang.reflect.Type

class SpCacheProvide<R>(
    private val urlKey: String,
    private val cacheTime: Long = -1L,
    val clazz: Type
) : LocalCacheProvide<R>(urlKey) {

    override fun save(value: R) {
        val data = CacheData(value, System.currentTimeMillis())
        // The preference file is named by the MD5 of urlKey, so each key gets its own file.
        SpUtil.getDefaultSp(md5(urlKey)).putString("SpCacheProvide_${urlKey}", JsonUtil.toJson(data))
    }

    override fun load(): R? {
        val time = System.currentTimeMillis()
        val s =
            SpUtil.getDefaultSp(md5(urlKey))
                .getString("SpCacheProvide_${urlKey}", "")
        val data = if (TextUtils.isEmpty(s)) {
            null
        } else {
            JsonUtil.fromJson(
                s,
                CacheData.wrapCacheType(clazz)
            ) as CacheData<R>?
        }
        // A negative cacheTime means the cached value never expires
        return if (cacheTime < 0) {
            data?.data
        } else {
            // For example, with cacheTime 5000, saved at 1000 and read at 5999, the age is 4999
            // and the value is returned, while a read at 6000 gives null.
            if (data == null || time - data.time >= cacheTime) {
                null
            } else {
                data.data
            }
        }
    }

    private fun md5(s: String): String {
        return EncryptUtil.MD5(s)
    }
}
