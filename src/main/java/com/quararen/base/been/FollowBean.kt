package com.quararen.base.been

/** The answer of a follow toggle: is_follow 1 when the user now follows. */
class FollowBean {
    var is_follow = 0
}
