package com.quararen.living.callback

import android.view.View
import com.quararen.base.been.UserInfo

/** A tap on a mic seat: the seat's view, its user (uid 0 empty, -1 locked) and its 0-based index. */
interface MicClickListener {
    fun onMicClick(view: View, userInfo: UserInfo, index: Int)
}
