package com.quararen.base.service.room

import com.fenrinor.datasource.BaseReposity
import com.quararen.base.been.HttpPageDataBean
import com.quararen.base.been.PartyRoomItemBean
import com.quararen.base.been.RadioRoomItemBean
import com.quararen.base.been.base.CommonListResult
import com.quararen.base.been.room.PersonRoomItemBean
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel

/**
 * 首页
 */
class RoomListReposity : BaseReposity<RoomListService>() {
    /**
     * 首页电台数据
     */
    suspend fun getRadioRoomList(): List<RadioRoomItemBean> =
        service.fetchRadioRoomList()

    /**
     * 语音房列表，带用户收藏的房间
     */
    suspend fun getVoiceRoomList(): VoiceModel =
        service.fetchVoiceRoomList()

    /**
     * 获取语音主播数据
     */
    suspend fun getVoiceHostList(user_id: String): CommonListResult<VoiceHostModel> =
        service.fetchVoiceHostList(user_id)

    /**
     * 首页派对房数据
     * @param mood_no 心情ID
     */
    suspend fun getPartyRoomList(mood_no: String): List<PartyRoomItemBean> =
        service.fetchPartyRoomList(mood_no)

    /**
     * 首页音频房/推荐的音频房
     * @param state 状态
     */
    suspend fun getRecommendPartyRooms(state: String): List<PartyRoomItemBean> =
        service.fetchRecommendPartyRooms(state)

    /**
     * 首页个人房数据
     * @param order_type 排序类型
     */
    suspend fun getPersonRoomPage(order_type: String): HttpPageDataBean<PersonRoomItemBean> =
        service.fetchPersonRoomPage(order_type)

    /**
     * 直播列表
     */
    suspend fun getLiveList(user_id: String, type: String, size: String, page: String, state: String): CommonListResult<LiveModel> =
        service.fetchLiveList(user_id, type, size, page, state)
}
