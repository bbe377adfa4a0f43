package com.quararen.base.been

/** A user found by the room's manager search; is_manager 1 when a manager of the room. */
class ManagerBean(var uid: String = "", var nickname: String = "", var avatar: String = "", var is_manager: Int = 0)
