package com.quararen.base.been.room

/** The id of a room just created. */
class CreateChatBean(var room_id: String = "")
