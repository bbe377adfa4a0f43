/*
 * Suspend calls that pass their arguments unchanged to the matching RankService method, so any
 * failure is thrown into the caller's coroutine.
 */
package com.galmeto.base.service

import com.fenrinor.datasource.BaseReposity

/** The guardian and collection rankings' and the user page's requests. */
class RankReposity : BaseReposity<RankService>() {

    suspend fun getGuardList(uid: String, type: String, page: Int) = service.getGuardList(uid, type, page)

    suspend fun getHomePageInfo(userId: String, uid: String, type: String) = service.getHomePageInfo(userId, uid, type)

    suspend fun getGiftWall(userId: String, page: Int) = service.getGiftWall(userId, page)

    suspend fun getCollectionRank(type: Int) = service.getCollectionRank(type)
}
