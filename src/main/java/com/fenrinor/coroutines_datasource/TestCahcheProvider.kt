/*
 * Adapts a list of MineBean values to the LocalCacheProvide contract by sending load and save
 * through fetchData and saveData, which keep the list as JSON under cacheUriKey, and marks the
 * class with a provider key.
 */
package com.fenrinor.coroutines_datasource

import com.alibaba.fastjson.util.ParameterizedTypeImpl
import com.fenrinor.datasource.cache.LocalCacheProvide
import com.quararen.base.been.MineBean
import com.galmeto.annotation.Provider
import com.quararen.json.JsonUtil
import com.quararen.ut.SpUtil

@Provider(providerKey = "aaa")
class TestCahcheProvider(key:String):LocalCacheProvide<List<MineBean>>(key) {

    override fun load(): List<MineBean>? {
        return fetchData()
    }

    override fun save(data: List<MineBean>) {
        saveData(data)
    }

    fun fetchData():List<MineBean>?{
        val type = ParameterizedTypeImpl(arrayOf(MineBean::class.java), null, List::class.java)
        return JsonUtil.fromJson(SpUtil.getDefaultSp("TestCahcheProvider").getString(cacheUriKey), type) as List<MineBean>?
    }

    fun saveData(data: List<MineBean>){
        SpUtil.getDefaultSp("TestCahcheProvider").putString(cacheUriKey, JsonUtil.toJson(data))
    }
}
