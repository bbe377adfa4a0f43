/*
 * A room's ranking rows with their total, which starts as "0".
 */
package com.quararen.base.been

import com.quararen.base.been.room.RankingListModel

class RoomRankBean(var list: List<RankingListModel> = ArrayList(), var total: String = "0")
