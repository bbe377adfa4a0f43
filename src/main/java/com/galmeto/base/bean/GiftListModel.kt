package com.galmeto.base.bean

/** The gift list, by group: the gifts of each panel of the gift dialog. */
class GiftListModel(
    var coinGrabs: List<GiftModel> = emptyList(),
    var multiLick: List<GiftModel> = emptyList(),
    var specialmultiLick: List<GiftModel> = emptyList(),
    var luckyGrabsPrivileges: List<GiftModel> = emptyList(),
    var lucklist: List<GiftModel> = emptyList(),
    var pklist: List<GiftModel> = emptyList(),
    var luxuriouslist: List<GiftModel> = emptyList(),
    var speciallist: List<GiftModel> = emptyList(),
    var memberlist: List<GiftModel> = emptyList()
)
