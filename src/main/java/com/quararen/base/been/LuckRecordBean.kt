package com.quararen.base.been

/** The user's luck gift wins, newest first. */
class LuckRecordBean(var list: List<LuckRankBean> = emptyList())
