package com.quararen.base.been

/** The user's black list: one row a user. */
class BlackUserBean(var list: ArrayList<ListBean> = ArrayList()) {
    class ListBean(var user_id: String = "", var nickname: String = "", var avatar: String = "")
}
