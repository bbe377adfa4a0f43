/*
 * CreateRoomVm, filled through the @vm binding, loads the list in onResume and publishes it in
 * managerListData, which observeLiveData feeds to ManagerAdapter. A tap calls setManager with the
 * row's uid, and the view model then lists again with keyword(), so the change appears.
 * AddManagerActivity reuses this screen and overrides keyword() and the button; the base keyword()
 * is empty.
 */
package com.quararen.living.create

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrinor.vmannotation.vm
import com.quararen.base.BaseToolbarActivity
import com.quararen.base.been.ManagerBean
import com.quararen.living.R
import kotlinx.android.synthetic.main.chatting_activity_manager.*

/** The room's managers: a tap on one removes them; 添加管理员 opens AddManagerActivity. */
open class ChatManagerActivity : BaseToolbarActivity() {
    @vm
    lateinit var createRoomVm: CreateRoomVm
    val adapter = ManagerAdapter()

    companion object {
        fun newIntent(context: Context, roomId: String): Intent =
            Intent(context, ChatManagerActivity::class.java).putExtra("chat_id", roomId)
    }

    override fun getLayoutId() = R.layout.chatting_activity_manager

    override fun getToolBarTitle() = "管理员"

    override fun initViewData() {
        super.initViewData()
        manager_list.layoutManager = LinearLayoutManager(this)
        manager_list.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> createRoomVm.setManager(adapter.data[position].uid, keyword()) }
        et_keyword.visibility = View.GONE
        btn_manager.text = "添加管理员"
        btn_manager.setOnClickListener {
            // The add screen gets the same chat_id extra this screen was started with.
            startActivity(Intent(this, AddManagerActivity::class.java).putExtra("chat_id", intent.getStringExtra("chat_id")))
        }
    }

    open fun keyword() = ""

    override fun observeLiveData() {
        createRoomVm.managerListData.observe(this, Observer { adapter.setNewData(it) })
    }

    override fun onResume() {
        super.onResume()
        // Listing in onResume also refreshes the list after returning from the add screen.
        createRoomVm.searchManagers(keyword())
    }

    class ManagerAdapter : BaseQuickAdapter<ManagerBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
        override fun convert(helper: BaseViewHolder, item: ManagerBean) {
            // is_manager 1 adds the manager tag; any other value shows just the name and uid.
            helper.setText(android.R.id.text1, "${item.nickname}（${item.uid}）" + if (item.is_manager == 1) " 管理员" else "")
        }
    }
}
