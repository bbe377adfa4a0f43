/*
 * Wraps a cached value with its save time in milliseconds, where -1 means unset, and builds the
 * fastjson generic Type that the cache providers use to parse it.
 */
package com.fenrinor.datasource.cache

import com.alibaba.fastjson.util.ParameterizedTypeImpl
import java.lang.reflect.Type

class CacheData<R>(
    var data: R? = null,
    var time: Long = -1L
) {
    companion object {
        fun buildCacheType(clazz: Type): Type {
            // The raw and owner type are CacheData, and clazz is the single type argument.
            return ParameterizedTypeImpl(
                arrayOf(clazz),
                CacheData::class.java,
                CacheData::class.java
            )
        }

        fun wrapCacheType(clazz: Type): Type {
            return buildCacheType(clazz)
        }
    }
}
