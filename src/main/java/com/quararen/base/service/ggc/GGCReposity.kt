/*
 * Fetches great-god categories and details and submits applications through the GGCService held in
 * apiService, forwarding every argument unchanged.
 */
package com.quararen.base.service.ggc

import com.fenrinor.datasource.BaseReposity
import com.quararen.base.been.BaseBean
import com.quararen.base.been.ggc.GreatGodDetailBean
import com.quararen.base.been.ggc.GreateGodCateGories

open class GGCReposity : BaseReposity<GGCService>() {

    suspend fun getCategories(): List<GreateGodCateGories>? {
        return apiService.getCategories()
    }

    suspend fun getGreatGodDetail(uid: String, type: String): GreatGodDetailBean? {
        return apiService.getGreatGodDetail(uid, type)
    }

    /**
     * All seven values, phone and idCard included, are passed by position in the order declared
     * here, so GGCService must list them in that same order. Nothing is validated before sending.
     */
    suspend fun submitGreatGodApply(
        uid: String,
        type: String,
        name: String,
        phone: String,
        idCard: String,
        categories: String,
        extra: String
    ): BaseBean? {
        return apiService.submitGreatGodApply(uid, type, name, phone, idCard, categories, extra)
    }

}
