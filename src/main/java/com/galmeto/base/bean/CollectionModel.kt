package com.galmeto.base.bean

/** A row of the collection-value ranking. */
class CollectionModel(
    var uid: String? = null,
    var nickname: String? = null,
    var avatar: String? = null,
    var collection_num: String? = null
)
