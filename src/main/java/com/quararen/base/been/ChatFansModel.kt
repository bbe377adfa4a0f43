/*
 * A fan row: name, picture, text, fan level, sex and uid, each nullable.
 */
package com.quararen.base.been

class ChatFansModel(
    var nickName: String? = null,
    var headPic: String? = null,
    var content: String? = null,
    var fansLevel: String? = null,
    var sex: String? = null,
    var uid: String? = null
)
