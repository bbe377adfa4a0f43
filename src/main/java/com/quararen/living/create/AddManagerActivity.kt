package com.quararen.living.create

import android.view.View
import kotlinx.android.synthetic.main.chatting_activity_manager.*

/** Finds users by id or name (in the room); a tap makes one a manager, or no longer one. */
class AddManagerActivity : ChatManagerActivity() {
    override fun getToolBarTitle() = "添加管理员"

    override fun initViewData() {
        super.initViewData()
        et_keyword.visibility = View.VISIBLE
        btn_manager.text = "搜索"
        btn_manager.setOnClickListener { createRoomVm.searchManagers(keyword()) }
    }

    override fun keyword() = et_keyword.text.toString().trim()
}
