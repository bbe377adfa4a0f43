/*
 * Shows one ranking: the first three entries fill a header above a RecyclerView, and the rest go
 * to a RankListAdapter list. The arguments set in newInstance are read back in initData. initView
 * builds the list and header, and setViewData asks TabViewModel to load the ranking. Results reach
 * the screen only through the observer registered in observeLiveData. position picks the header
 * background and, together with type, is passed on to the load request.
 */
package com.calrovel.live.outroom.rank

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.quararen.base.been.room.RankingListModel
import com.calrovel.live.R
import com.calrovel.live.outroom.tab.BaseLazyFragment
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import kotlinx.android.synthetic.main.chatting_fragment_audio_rank_header.view.*
import kotlinx.android.synthetic.main.chatting_fragment_audio_rank_list.*
import org.jetbrains.anko.imageResource

class AudioRankDetailFragment : BaseLazyFragment<TabViewModel>() {
    private var type: Int = 0
    private var position: Int = 0
    private lateinit var mAdapter: RankListAdapter
    private lateinit var header: View

    companion object {
        /**
         * Stores position under "posi" and type under "type", the keys initData reads back.
         */
        fun newInstance(position:Int, type: Int): AudioRankDetailFragment {

            val fragment = AudioRankDetailFragment()
            val bundle = Bundle().apply {
                putInt("type", type)
                putInt("posi", position)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initData(argments: Bundle?) {

        // Needs the bundle made by newInstance; the !! throws if arguments are null.
        position = argments?.getInt("posi")!!
        type = argments.getInt("type")
    }

    override fun initView(rootView: View?) {

        val mLinearLayoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.VERTICAL
        }
        recyclerview.layoutManager = mLinearLayoutManager
        header = mInflater.inflate(R.layout.chatting_fragment_audio_rank_header, null, false)
        val typeface = Typeface.createFromAsset(context?.assets, "DINCond-Bold.otf")
        // Mode 1 makes the adapter show each amount as a contribution value on a transparent
        // background, not the diff value with tips.
        mAdapter = RankListAdapter(1, typeface)
        // The header becomes part of the adapter, so it scrolls with the list rather than staying
        // fixed.
        mAdapter.addHeaderView(header)
        recyclerview.adapter = mAdapter
        val headerBg = header.findViewById<ImageView>(R.id.ivHeaderBg)
        // Only position 1 gets the red background; every other value, including 0, gets blue.
        if(position == 1){
            headerBg.imageResource = R.drawable.leaderboard_bg_red3_n
        }else{
            headerBg.imageResource = R.drawable.leaderboard_bg_blue3_n
        }

    }

    override fun observeLiveData() {
        // The observer is bound to this fragment's lifecycle. Each emission rebinds the header and
        // replaces the whole list.
        viewModel.roomRankLiveData().observe(this, Observer {
            // the first three ranks are shown in the header, the rest in the list
            val ranks = it.data.list
            bindTopThree(ranks)
            // For example, with 5 entries the header takes indices 0–2 and the list gets 3 and 4.
            // With 3 or fewer entries the list is empty.
            val list = if (ranks.size >= 3) ranks.subList(3, ranks.size) else ArrayList()
            mAdapter.setNewData(list)
        })


    }

    override fun setViewData(savedInstanceState: Bundle?) {
        // Only starts the load; the ranking arrives later through observeLiveData.
        viewModel.loadRoomRank(position, type)
    }

    /**
     * Fills a header slot only when an entry exists for it. Slots past the list's size are not
     * cleared, so they keep their earlier content. The slots are found in the header itself, which
     * the list holds only once it has laid it out.
     */
    private fun bindTopThree(ranks: List<RankingListModel>) = with(header) {

        if (ranks.isNotEmpty()) {
            GlideHelper.loadAvatar(ivHeadRank1, ranks[0].avatar)
            tvAudioRankName1.text = ranks[0].nickname
            tvScore1.text = "贡献值: " + ranks[0].amount
            rvAudioLevel1.setLevel(ranks[0].level.toString())
        }
        if (ranks.size > 1) {
            GlideHelper.loadAvatar(ivHeadRank2, ranks[1].avatar)
            tvAudioRankName2.text = ranks[1].nickname
            tvScore2.text = "贡献值: " + ranks[1].amount
            rvAudioLevel2.setLevel(ranks[1].level.toString())
        }
        if (ranks.size > 2) {
            GlideHelper.loadAvatar(ivHeadRank3, ranks[2].avatar)
            tvAudioRankName3.text = ranks[2].nickname
            tvScore3.text = "贡献值: " + ranks[2].amount
            rvAudioLevel3.setLevel(ranks[2].level.toString())
        }
    }

    override fun requestLayoutId(): Int {

        return R.layout.chatting_fragment_audio_rank_list
    }
}
