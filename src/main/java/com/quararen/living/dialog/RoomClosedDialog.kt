package com.quararen.living.dialog

import com.bumptech.glide.Glide
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_dialog_room_closed.*

/** Tells the user that the room they were in has been closed, with its host's avatar. */
class RoomClosedDialog(private val hostIcon: String?) : BaseDialogFragment() {

    override fun getViewLayoutId(): Int = R.layout.chatting_dialog_room_closed

    override fun init() {
        Glide.with(this).load(hostIcon).into(host_icon_iv)
        confirm_btn.setOnClickListener { dismiss() }
    }
}
