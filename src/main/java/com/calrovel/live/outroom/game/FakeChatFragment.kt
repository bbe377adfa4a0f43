/*
 * Runs a local chat room screen in which messages typed by the user are only added to an in-memory
 * list and shown through FakeChatAdapter, and are never sent anywhere. The topic comes from the
 * fragment arguments, and a header row records when the screen was set up. The back button
 * finishes the host activity, and the report button opens FakeReportDialog. All views are wired in
 * setViewData, which must run before the send handler so that the list and adapter exist.
 */
package com.calrovel.live.outroom.game

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.galmeto.base.SimpleBaseFragment
import kotlinx.android.synthetic.main.activity_fake_chat_room.*
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class FakeChatFragment : SimpleBaseFragment() {

    /**
     * Holds every message sent on this screen in send order; it is created in setViewData and is
     * lost when the fragment is recreated.
     */
    private lateinit var chatInfoList: ArrayList<String>
    private lateinit var fakeChatAdapter: FakeChatAdapter
    private var enterTimeView: TextView? = null

    companion object {

        /**
         * Stores the chat name under the "fragmentData" key, and setViewData reads it back as the
         * room topic.
         */
        fun newInstance(chatname: String): FakeChatFragment {
            val fragment = FakeChatFragment()
            val bundle = Bundle()
            bundle.putString("fragmentData", chatname)
            fragment.arguments = bundle
            return fragment

        }
    }


    override fun initData(argments: Bundle?) {

    }

    override fun initView(rootView: View?) {
    }

    override fun requestLayoutId(): Int {
       return R.layout.activity_fake_chat_room
    }

    override fun setViewData(savedInstanceState: Bundle?) {

        arguments?.let {
            tv_room_topic.setText(it.getString("fragmentData"))

        }

        chatInfoList = ArrayList<String>()

        fakeChatAdapter = FakeChatAdapter()
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        rv_party_room_list.adapter = fakeChatAdapter
        rv_party_room_list.layoutManager = layoutManager


        // The header takes adapter position 0, which shifts every message row down by one.
        val headerView = mInflater.inflate(R.layout.fake_chat_header, null, false)
        enterTimeView = headerView.findViewById(R.id.tv_enter_time)
        // Records the time at which the view was set up, formatted to the second, for example
        // 2000-01-01 12:30:05.
        enterTimeView!!.text = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
        fakeChatAdapter.addHeaderView(headerView)




        btn_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity!!.finish()
            }
        })



        chat_btn_report.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // A new dialog is created and shown through supportFM on every click.
                FakeReportDialog().apply {
                    this.show(this@FakeChatFragment.supportFM)
                }
            }
        })

        tv_send.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {

                // Trimmed input that is empty or only whitespace is rejected with a toast, so
                // blank messages never reach the list.
                if (!TextUtils.isEmpty(send_msg.text.toString().trim())) {
                    chatInfoList.add(send_msg.text.toString().trim())
                    fakeChatAdapter.setNewData(chatInfoList)
                    // Because of the header, the message at list index size-1 sits at adapter
                    // position size; after the first message, size is 1 and the row is at position
                    // 1.
                    fakeChatAdapter.notifyItemInserted(chatInfoList.size)
                    // itemCount includes the header, so itemCount - 1 is the newest message row.
                    rv_party_room_list.scrollToPosition(fakeChatAdapter.itemCount - 1)
                    send_msg.text.clear()

                } else {
                    ToastUtil.show(context, "请输入内容")
                }
            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
