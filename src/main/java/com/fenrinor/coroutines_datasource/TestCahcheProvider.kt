/*
 * Adapts a list of MineBean values to the LocalCacheProvide contract by sending load and save
 * through fetchData and saveData, and marks the class with a provider key.
 */
package com.fenrinor.coroutines_datasource

import com.fenrinor.datasource.cache.LocalCacheProvide
import com.quararen.base.been.MineBean
import com.galmeto.annotation.Provider

@Provider(providerKey = "aaa")
class TestCahcheProvider(key:String):LocalCacheProvide<List<MineBean>>(key) {

    override fun load(): List<MineBean>? {
        return fetchData()
    }

    override fun save(data: List<MineBean>) {
        saveData(data)
    }

    fun fetchData():List<MineBean>?{
        TODO("not implemented")
    }

    fun saveData(data: List<MineBean>){
        TODO("not implemented")
    }
}
