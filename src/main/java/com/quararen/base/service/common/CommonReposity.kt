/*
 * Passes each search, ranking, match, heartbeat and dynamic request unchanged to the CommonService held in
 * apiService and returns its result. No method retries, caches or catches anything, so a failure
 * from the suspended call reaches the caller.
 */
package com.quararen.base.service.common

import com.fenrinor.datasource.BaseReposity
import com.quararen.base.been.HeartbeatListBean
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.MatchUserBean
import com.quararen.base.been.RankBean
import com.quararen.base.been.RoomRadioCharmRankBean
import com.quararen.base.been.SearchItemBean
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.base.CommonParseModel
import com.galmeto.base.bean.DynamicBean

/**
 * Results are widened to nullable types, so callers must null-check even where CommonService
 * declares a non-null value.
 */
open class CommonReposity : BaseReposity<CommonService>() {

    suspend fun searchRadio(page: String, type: String, keyword: String): HttpPageDataBean<SearchItemBean>? {
        return apiService.searchRadio(page, type, keyword)
    }

    suspend fun getRankList(type: String): List<RankBean>? {
        return apiService.getRankList(type)
    }

    suspend fun getRoomRadioCharmRank(type: String): RoomRadioCharmRankBean? {
        return apiService.getRoomRadioCharmRank(type)
    }

    suspend fun getMatchUser(): MatchUserBean? {
        return apiService.getMatchUser()
    }

    suspend fun getHeartbeatList(): HeartbeatListBean? {
        return apiService.getHeartbeatList()
    }

    suspend fun getDynamicList(page: String): CommonListResult<DynamicBean>? {
        return apiService.getDynamicList(page)
    }

    suspend fun likeDynamic(id: String, action: String): CommonParseModel<Any>? {
        return apiService.likeDynamic(id, action)
    }
}
