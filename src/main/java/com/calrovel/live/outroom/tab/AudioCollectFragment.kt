/*
 * Shows the user's collected voice rooms as a two-column grid under a visible title bar. initView
 * builds the grid, the LiveListAudioAdapter and the back button. setViewData asks TabViewModel for
 * the collect list and makes each tapped tile join that room's chat room. observeLiveData feeds
 * every list result into the adapter. mAdapter is lateinit, so initView must assign it before
 * observeLiveData or setViewData touch it, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.quararen.base.helper.RoomJoinOpt
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.view.GridTwoItemDecoration
import com.galmeto.base.BaseFragment
import com.quararen.base.been.base.CommonListResult
import com.galmeto.base.bean.live.VoiceHostModel

class AudioCollectFragment : BaseFragment<TabViewModel>() {
    private lateinit var mAdapter: LiveListAudioAdapter

    override fun requestLayoutId(): Int {
        return R.layout.common_padding_recyclerview
    }

    override fun initData(argments: Bundle?) {}
    override fun initView(rootView: View?) {
        requireView().findViewById<RelativeLayout>(R.id.rlTitle).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.tvTitle).text = "我的收藏"
        // A GridLayoutManager with 2 spans, held as its LinearLayoutManager supertype, so tiles
        // fill rows of two and the list scrolls vertically.
        val linearLayoutManager: LinearLayoutManager = GridLayoutManager(context, 2)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.commonRecycler)
            .setLayoutManager(linearLayoutManager)
        requireView().findViewById<RecyclerView>(R.id.commonRecycler)
            .addItemDecoration(GridTwoItemDecoration())
        mAdapter = LiveListAudioAdapter()
        requireView().findViewById<RecyclerView>(R.id.commonRecycler).setAdapter(mAdapter)
        requireView().findViewById<ImageView>(R.id.ivBack).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // The fragment may already be detached, so activity can be null; the back button
                // then does nothing.
                if (activity != null) {
                    activity!!.finish()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun observeLiveData() {
        viewModel.getCollectListLiveData().observe(this, object : Observer<CommonListResult<VoiceHostModel>> {
            override fun onChanged(result: CommonListResult<VoiceHostModel>) {
                // addData appends after the items already shown rather than replacing them, so
                // each emission adds to the grid.
                mAdapter.addData(result.data)
            }
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.requestCollectList()
        mAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // position indexes the adapter's current data list, and that entry's chat_room_id
                // selects the room to join.
                RoomJoinOpt
                    .joinRoom(mContext, mAdapter.getData().get(position).chat_room_id)
            }

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
