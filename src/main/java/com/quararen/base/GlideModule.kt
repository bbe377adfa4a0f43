/*
 * Configures Glide app-wide, capping both the memory cache and the bitmap pool at a fixed size.
 */
package com.quararen.base

import android.content.Context
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.module.AppGlideModule

@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule() {
    override fun applyOptions(context: Context, builder: GlideBuilder) {
        // 10 * 1024 * 1024 = 10,485,760 bytes, so each cache gets 10 MiB, up to 20 MiB together.
        val maxMemory = 10 * 1024 * 1024L
        builder.setMemoryCache(LruResourceCache(maxMemory))
        builder.setBitmapPool(LruBitmapPool(maxMemory))
    }
}
