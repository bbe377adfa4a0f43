/*
 * A conversation row: a user's id and profile, the unread count, and a message's content, type and
 * time.
 */
package com.quararen.base.been

class ConversationBean(
    var user_id: String = "",
    var identifier: String? = null,
    var unReadNum: Long = 0,
    var nickname: String? = null,
    var face: String? = null,
    var gender: Int = 0,
    var relation: Int = 0,
    var content: String? = null,
    var msgType: Int = 0,
    var time: Long = 0
)
