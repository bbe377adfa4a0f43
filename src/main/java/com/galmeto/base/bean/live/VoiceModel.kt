package com.galmeto.base.bean.live

/** The voice-room tab's answer: the rooms on show, and the rooms the user has collected. */
class VoiceModel(
    var hot_list: List<VoiceHostModel> = ArrayList(),
    var collect_list: List<VoiceHostModel> = ArrayList()
)
