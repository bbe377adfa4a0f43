/*
 * Shows live voice rooms in a two-column grid, with a header holding rank, collection and message
 * shortcuts, and gets its data through TabViewModel. initView builds the adapter, header and
 * pull-to-refresh first, and then setViewData asks the view model to load. observeLiveData sends
 * each voice-list result to the grid, the empty-state panel and the three collection thumbnails.
 * onResume resets the page counter and fetches the list again, so the grid reloads whenever the
 * fragment comes back to the foreground. Tapping a grid item or a header shortcut leads to room
 * joining, to an activity that hosts a named fragment, or to the message route.
 */
package com.calrovel.live.outroom.tab

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.helper.RoomJoinOpt
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ToastUtils
import com.calrovel.live.view.GridTwoItemDecoration
import com.quararen.base.been.base.CommonParseModel
import com.galmeto.base.bean.live.VoiceHostModel
import com.galmeto.base.bean.live.VoiceModel
import com.quararen.base.dialog.LoadingDialog
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.youth.banner.Banner

/**
 * 语音直播
 * */
class TabAudioFragemnt : BaseLazyFragment<TabViewModel>(), View.OnClickListener {
    override fun requestLayoutId() = R.layout.fragment_tab_list
    private lateinit var audioAdapter: LiveListAudioAdapter

    /**
     * Page counter for the voice list, set back to 1 in onResume before each fetch.
     */
    private var page = 1

    /**
     * Header slots for up to three collected-room thumbnails, assigned in initHeadView and filled
     * by showCollectIcons; they are lateinit, so showCollectIcons must not run before
     * initHeadView.
     */
    private lateinit var ivCollect1: ImageView
    private lateinit var ivCollect2: ImageView
    private lateinit var ivCollect3: ImageView

    private var _isVisible = false

    companion object {
        fun newInstance(): TabAudioFragemnt {
            return TabAudioFragemnt()
        }
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        viewModel.loadData()
    }

    /**
     * The header is inflated with no parent and added to the adapter before the adapter is
     * attached, and initHeadView then binds the header's children and click handlers.
     */
    override fun initView(rootView: View?) {
        audioAdapter = LiveListAudioAdapter()

        rootView!!.findViewById<ImageView>(R.id.ivEmptyIcon)
            .setImageResource(R.drawable.default_icon_live_none)
        rootView.findViewById<TextView>(R.id.tvEmptyText).text = "尚未有主播开播哦"

        // Two spans per row, with GridTwoItemDecoration spacing the columns.
        var gridLayoutManager = GridLayoutManager(context, 2)
        gridLayoutManager.orientation = GridLayoutManager.VERTICAL
        rootView.findViewById<RecyclerView>(R.id.recyclerview).layoutManager = gridLayoutManager
        rootView.findViewById<RecyclerView>(R.id.recyclerview)
            .addItemDecoration(GridTwoItemDecoration())

        var headView = mInflater.inflate(R.layout.recyclerview_audio_header, null, false)
        audioAdapter.addHeaderView(headView)

        rootView.findViewById<RecyclerView>(R.id.recyclerview).adapter = audioAdapter

        initHeadView(headView)

        rootView.findViewById<SmartRefreshLayout>(R.id.srTabLayout)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshlayout: RefreshLayout) {
                    //刷新操作
                    viewModel.getVoiceList()
                    refreshlayout.finishRefresh()
                }

            })
        rootView.findViewById<SmartRefreshLayout>(R.id.srTabLayout).setEnableLoadMore(false)


        // position indexes audioAdapter.data directly, and joinRoom reads that entry's
        // chat_room_id.
        audioAdapter.setOnItemClickListener { adapter, view, position ->
            var hotlist = audioAdapter.data
            joinRoom(position, hotlist)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun observeLiveData() {
        // Observers are tied to this fragment's lifecycle through observe(this, ...).
        viewModel.getVoiceLiveData().observe(this,
            Observer<CommonParseModel<VoiceModel>> {
                it?.let {
                    // The numeric code is turned into a string for HttpFunction.isSuccess, and on
                    // failure the server message is shown as a toast.
                    if (HttpFunction.isSuccess(it.code.toString())) {
                        // An empty hot_list shows llEmptysView, with the icon and text set in
                        // initView, and any other size hides it; in both cases the list replaces
                        // the adapter data.
                        if (it.data.hot_list.size == 0) {
                            requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility =
                                View.VISIBLE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.llEmptysView).visibility =
                                View.GONE
                        }

                        audioAdapter.setNewData(it.data.hot_list)
                    } else {
                        ToastUtils.showToast(activityContext, it.message)
                    }
                    // The collection thumbnails are updated from collect_list after either branch.
                    showCollectIcons(it.data.collect_list)
                }
            })
        // Every toast from the view model also dismisses the shared LoadingDialog.
        viewModel.showToastLiveData.observe(this, Observer {
            ToastUtil.show(context, it)
            LoadingDialog.getInstance().cancelLoadingDialog()
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Rank and collect open FragmentTransparentActivtiy, which is told which fragment to host by a
     * class-name string under FRAGMENTNAME, while message goes through an ARouter path.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.rlAudioRank -> {

                var intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "AudioRankingListControlFragment")
                startActivity(intent)
            }
            R.id.rlAudioCollect -> {

                var intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "AudioCollectFragment")
                startActivity(intent)
            }
            R.id.rlMessage -> {


                ARouter.getInstance()
                    .build("/c2cmsg/msgchatlist")
                    .navigation(context)

            }
        }
    }

    /**
     * Each Lottie view loads its JSON from assets together with a matching images folder for its
     * frames, and all three header rows share this fragment's onClick.
     */
    private fun initHeadView(headView: View) {
        var rlAudioRank = headView.findViewById<RelativeLayout>(R.id.rlAudioRank)
        var rlAudioCollect = headView.findViewById<RelativeLayout>(R.id.rlAudioCollect)
        var rlMessage = headView.findViewById<RelativeLayout>(R.id.rlMessage)

        var lottieCollect = headView.findViewById<LottieAnimationView>(R.id.lottieCollect)
        var lottieRank = headView.findViewById<LottieAnimationView>(R.id.lottieRank)
        var lottieMessage = headView.findViewById<LottieAnimationView>(R.id.lottieMessage)
        ivCollect1 = headView.findViewById(R.id.ivCollect1)
        ivCollect2 = headView.findViewById(R.id.ivCollect2)
        ivCollect3 = headView.findViewById(R.id.ivCollect3)


        lottieCollect.setAnimation("json/collect.json")
        lottieCollect.setImageAssetsFolder("images/collect")
        lottieRank.setAnimation("json/rank.json")
        lottieRank.setImageAssetsFolder("images/rank")
        lottieMessage.setAnimation("json/message.json")
        lottieMessage.setImageAssetsFolder("images/message")


        lottieCollect.playAnimation()
        lottieRank.playAnimation()
        lottieMessage.playAnimation()


        rlAudioRank.setOnClickListener(this)
        rlAudioCollect.setOnClickListener(this)
        rlMessage.setOnClickListener(this)

    }

    //多张收藏的图片
    private fun showCollectIcons(list: List<VoiceHostModel>) {
        // Slots fill in order. With two entries, ivCollect1 and ivCollect2 become visible with the
        // icons of list[0] and list[1], and ivCollect3 is hidden, as the layout starts every slot.
        // A null or empty list leaves every slot hidden.
        ivCollect1.visibility = View.GONE
        ivCollect2.visibility = View.GONE
        ivCollect3.visibility = View.GONE
        if (list.isNullOrEmpty()) return
        if (list.size > 0) {
            ivCollect1.visibility = View.VISIBLE
            GlideHelper.loadImage(ivCollect1, list[0].chat_room_icon)
        }

        if (list.size > 1) {
            ivCollect2.visibility = View.VISIBLE
            GlideHelper.loadImage(ivCollect2, list[1].chat_room_icon)
        }
        if (list.size > 2) {
            ivCollect3.visibility = View.VISIBLE
            GlideHelper.loadImage(ivCollect3, list[2].chat_room_icon)
        }


    }


    /**
     * This runs on every return to the foreground, so the list is fetched here each time, in
     * addition to the first loadData call from setViewData.
     */
    override fun onResume() {
        super.onResume()
        if (banner != null) {
            banner!!.start()
        }
        _isVisible = false
        page = 1
        viewModel.getVoiceList()
        requireView().findViewById<RecyclerView>(R.id.recyclerview).clearAnimation()
    }

    private var banner: Banner<*, *>? = null

    /**
     * mContext comes from the base class, and RoomJoinOpt receives the chat room id of the tapped
     * entry.
     */
    private fun joinRoom(position: Int, hotlist: List<VoiceHostModel>) {
        var chatRoomId = hotlist[position].chat_room_id
        RoomJoinOpt.joinRoom(mContext, chatRoomId)
    }

}
