/*
 * Shows a bottom sheet with two swipeable pages, a conversation list and a making-friends page,
 * with a tab bar bound to the ViewPager for titles. initView registers it with RoomDialogManager
 * so a room-wide dismiss signal closes it through onDismiss, and the window's dismiss, however it
 * comes, unregisters it again.
 */
package com.quararen.living.dialog

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.quararen.base.BaseBottomDialog
import com.quararen.base.weigdt.MyTabLayout
import com.quararen.c2cmsg.MsgChatListFragment
import com.quararen.c2cmsg.chatroom.ChatListAdapter
import com.quararen.living.R
import com.quararen.living.callback.RoomDialogManager
import com.quararen.making_friends.MakingFriendsFragment

class MsgListDialog : BaseBottomDialog(), RoomDialogManager.RoomDialogDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        RoomDialogManager.instance.removeDialogDismissListener(this)
    }

    override fun onDismiss() {
        // Closes the window held by the base dialog when RoomDialogManager sends its dismiss
        // signal.
        dialog?.dismiss()
    }

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_msg_list
    }

    override fun initData() {
        RoomDialogManager.instance.addDialogDismissListener(this)
        setupViewPager()
    }

    /**
     * 设置ViewPager
     */
    private fun setupViewPager() {
        // Page order must match the titles passed to bindViewPager below: index 0 is conversations
        // and index 1 is the friends broadcast page.
        var tablist = ArrayList<Fragment>()
        val conversationFragment = MsgChatListFragment.newInstance(ChatListAdapter.getModeDialog())
        tablist.add(conversationFragment)
        tablist.add(MakingFriendsFragment())

        requireView().findViewById<ViewPager>(R.id.content_vp).adapter =
            object : FragmentPagerAdapter(childFragmentManager) {
                override fun getCount(): Int {
                    return tablist.size
                }

                override fun getItem(position: Int): Fragment {
                    return tablist[position]
                }
            }



        requireView().findViewById<MyTabLayout>(R.id.title_tab)
            .bindViewPager(listOf("用户消息", "交友广播"), requireView().findViewById(R.id.content_vp))
    }

}
