package com.quararen.living.callback

import com.quararen.base.been.UserInfo

/** Shows a user's card in the room, when a list or ranking in it asks for one. */
interface ShowUserCardListener {
    fun showUserCard(bean: UserInfo)
}
