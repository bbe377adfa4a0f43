/*
 * Each of the five buttons reports its action number to the listener and then closes the dialog.
 */
package com.quararen.living.dialog

import android.widget.TextView
import com.quararen.base.BaseBottomDialog
import com.quararen.base.been.UserInfo
import com.quararen.living.R

/** The card's more menu for hosts and managers: 1 profile, 2 mute, 3 make manager, 4 kick out; 0 cancels. */
class UserMoreOperateDialog(private val userInfo: UserInfo, private val operateListener: OnUserMoreOperateListener) : BaseBottomDialog() {
    interface OnUserMoreOperateListener {
        fun onOperate(action: Int)
    }

    override fun getViewLayoutId() = R.layout.chatting_dialog_user_more

    override fun initData() {
        // The action is the id's place in this list, so cancel_tv gives 0 and kick_tv gives 4;
        // reordering the list changes the numbers.
        listOf(R.id.cancel_tv, R.id.profile_tv, R.id.mute_tv, R.id.manager_tv, R.id.kick_tv).forEachIndexed { action, id ->
            requireView().findViewById<TextView>(id).setOnClickListener {
                operateListener.onOperate(action)
                dismiss()
            }
        }
    }
}
