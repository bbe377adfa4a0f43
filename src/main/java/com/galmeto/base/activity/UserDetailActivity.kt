/*
 * Shows another user's profile page: their avatar, name, ID, signature, follow and fan counts,
 * level, VIP badge, top three guard avatars and a paged gift wall. The shown user's id comes from
 * the "userinfo" intent extra. setViewData asks the FollowAndFansViewModel for the profile and the
 * first gift page. The LiveData observers registered in observeLiveData then fill the views.
 * Clicks go through the single onClick, which toggles following or opens other screens with that
 * same id, and the lifecycle overrides report each step to the NBS instrumentation calls.
 */
package com.galmeto.base.activity

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.galmeto.base.BaseActivity
import com.galmeto.base.R
import com.galmeto.base.bean.GiftWallModel
import com.galmeto.base.bean.ImgWatchWrap
import com.galmeto.base.bean.common.CommonListResult
import com.quararen.base.been.base.CommonParseModel
import com.galmeto.base.bean.live.LiveModel
import com.galmeto.base.bean.user.UserInfoModel
import com.quararen.base.helper.UserInfoManager
import com.galmeto.base.utils.GlideHelper
import com.galmeto.base.viewmodel.FollowAndFansViewModel
import com.quararen.base.dialog.LoadingDialog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import kotlinx.android.synthetic.main.activity_user_center_detial.*

/**
 *description	: 个人中心
 */

@NBSInstrumented
@Route(path = "/userCenter/userhomepage")
class UserDetailActivity : BaseActivity<FollowAndFansViewModel>(), View.OnClickListener {
    // Assigned only in setData when the profile result arrives; the follow button and avatar
    // clicks read it from here.
    private lateinit var mUserInfo: UserInfoModel
    private var selectType: String = "follow"
    // Gift wall page number: 1 for the first request, raised by one on each load-more, and checked
    // by the gift observer to spot the first page.
    private var page: Int = 1 //分页
    // Created in initView; the gift wall observer appends every loaded page to it.
    private lateinit var adapter: GiftWallAdapter
    // Id of the user being shown, from the "userinfo" extra; used for both requests, for the
    // own-profile check and as "fragmentData" for the screens opened from here.
    private lateinit var AdminUserId: String

    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_user_center_detial
    }

    // Shows the loading dialog that setData later dismisses, then requests the profile (shown id,
    // the viewer's id, "1") and gift page 1, whose results arrive through the observers below.
    override fun setViewData(savedInstanceState: Bundle?) {

        if (intent.extras != null)
            AdminUserId = intent.getStringExtra("userinfo")

        LoadingDialog.getInstance().showLoadingDialog(this)
        viewModel.getHomePageInfo(AdminUserId, UserInfoManager.userIdtoString, "1")
        viewModel.getGiftWallList(AdminUserId, page)
        selectType = "follow"

    }

    override fun observeLiveData() {

        // A non-null result passes its data to setData, which asserts that data is non-null.
        viewModel.getHomePageInfo.observe(this, Observer<CommonParseModel<UserInfoModel>> {
            it?.let {
                setData(it.data!!)
            }
        })

        // Each page is appended, so the gift list grows in the order the responses arrive.
        viewModel.giftWallList.observe(this, Observer<CommonListResult<GiftWallModel>> {
            if (page == 1) {
                if (it.data.size < 1) {
                    llEmpty.visibility = View.VISIBLE
                }
            }
            adapter.addData(it.data)
        })

        // Always toasts on a non-null result, but updates the cached myconcern and the button only
        // when isClickMySelf is set, which makes the next click cancel instead.
        viewModel.addFollow.observe(this, Observer<CommonParseModel<Any>> {
            if (it != null) {
                ToastUtils.showShort("关注成功!")
                if (isClickMySelf) {
                    mUserInfo.myconcern = true
                    btnFollow.setBackgroundResource(R.drawable.shape_user_cancel_follow)
                    btnFollow.text = "已关注"
                }
            }
        })

        // Mirror of the follow observer: clears myconcern and restores the plain button so the
        // next click follows again.
        viewModel.cancelFollow.observe(this, Observer<CommonParseModel<Any>> {
            if (it != null) {
                ToastUtils.showShort("已取消关注!")
                if (isClickMySelf) {
                    mUserInfo.myconcern = false
                    btnFollow.setBackgroundResource(R.drawable.shape_user_button)
                    btnFollow.text = "关注"
                }
            }
        })
    }

    /*添加关注*/
    private fun addFollow(uid: String) {
        // The viewer is the follower and uid the target, with action "follow" and an empty last
        // argument; the outcome comes back through the addFollow LiveData.
        viewModel.addFollow(UserInfoManager.userIdtoString, uid, "follow", "")
    }

    /*取消关注*/
    private fun cancelFollow(uid: String) {
        // Same call shape as addFollow, with action "cancel"; the outcome arrives through the
        // cancelFollow LiveData.
        viewModel.cancelFollow(UserInfoManager.userIdtoString, uid, "cancel", "")
    }

    /*设置用户详情数据*/
    private fun setData(userInfo: UserInfoModel) {
        // Closes the dialog opened in setViewData and caches the model that onClick relies on.
        LoadingDialog.getInstance().cancelLoadingDialog()
        this.mUserInfo = userInfo
        if (userInfo.myconcern) {
            btnFollow.setBackgroundResource(R.drawable.shape_user_cancel_follow)
            btnFollow.text = "已关注"
        } else {
            btnFollow.setBackgroundResource(R.drawable.shape_user_button)
            btnFollow.text = "关注"
        }

        // On one's own profile both follow and chat buttons are hidden; otherwise only follow is
        // made visible.
        if (AdminUserId == UserInfoManager.userIdtoString) {
            btnFollow.visibility = View.GONE
            btnChat.visibility = View.GONE
        } else {
            btnFollow.visibility = View.VISIBLE
        }

        // Each guard slot is shown only if the list is long enough, so a list of two fills slots
        // one and two and leaves slot three as the layout set it.
        userInfo.rankThreeList?.let {
            if (it.isNotEmpty()) {
                ivGuardUser1.visibility = View.VISIBLE
                GlideHelper.loadCircle(ivGuardUser1, it[0].avatar)
            }
        }

        userInfo.rankThreeList?.size?.let {
            if (it > 1) {
                ivGuardUser2.visibility = View.VISIBLE
                GlideHelper.loadCircle(ivGuardUser2, userInfo.rankThreeList!![1].avatar)
            }
        }

        userInfo.rankThreeList?.size?.let {
            if (it > 2) {
                ivGuardUser3.visibility = View.VISIBLE
                GlideHelper.loadCircle(ivGuardUser3, userInfo.rankThreeList!![2].avatar)
            }
        }

        GlideHelper.loadCircle(ivUserHead, userInfo.avatar)
        tvUserName.text = userInfo.nickname
        // The prefix uses a full-width colon before the uid.
        tvUserID.text = "ID：" + userInfo.uid
        tvSignature.text = userInfo.sign
        tvFollowNum.text = userInfo.concern
        tvFansNum.text = userInfo.fans
        rankLevel.setLevel(userInfo.level)


        //VIP等级显示
        if (!TextUtils.isEmpty(userInfo.vip_level)) {
            when (userInfo.vip_level) {
                "1" -> {
                    ivVipLevel.setBackgroundResource(R.drawable.vip_img_small_1)
                }
                "2" -> {
                    ivVipLevel.setBackgroundResource(R.drawable.vip_img_small_2)

                }
                "3" -> {
                    ivVipLevel.setBackgroundResource(R.drawable.vip_img_small_3)

                }
                "4" -> {
                    ivVipLevel.setBackgroundResource(R.drawable.vip_img_small_4)

                }
                "5" -> {
                    ivVipLevel.setBackgroundResource(R.drawable.vip_img_small_5)
                }
                else -> {
                    ivVipLevel.visibility = View.GONE
                }
            }
        } else {
            ivVipLevel.visibility = View.GONE
        }
    }

    // The body sits between the NBS enter and exit calls so every click is reported.
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v.id) {
            R.id.btnFollow -> {
                isClickMySelf = true
                // Chooses the action from the cached follow state, so a click before the profile
                // loads has no model to read.
                if (mUserInfo.myconcern) {
                    cancelFollow(mUserInfo.uid.toString())
                } else {
                    addFollow(mUserInfo.uid.toString())
                }
            }

            R.id.ivGuardBg -> {
                // The transparent host activity picks its fragment by the "FRAGMENTNAME" string
                // and gets the shown user's id as its data.
                val intent = Intent(this@UserDetailActivity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "GuardianRankingFragment")
                intent.putExtra("fragmentData", AdminUserId)
                startActivity(intent)
            }
            R.id.ivUserHead -> {
                // The avatar URL is wrapped as a one-item list under the "userinfo" bundle key for
                // PhotoListActivity.
                val imgWatchWrap = ImgWatchWrap()
                imgWatchWrap.thumbnail = mUserInfo.avatar
                val imgWatchDatas = ArrayList<ImgWatchWrap>()
                imgWatchDatas.add(imgWatchWrap)
                val intent = Intent(this, PhotoListActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelableArrayList("userinfo", imgWatchDatas)
                intent.putExtras(bundle)
                startActivity(intent)
            }
            // Follow and fan counts open the same FollowFragment; only "fragmentType" ("follow" or
            // "fans") differs.
            R.id.tvFollowNum -> {
                val intent = Intent(this, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "FollowFragment")
                intent.putExtra("fragmentData", AdminUserId)
                intent.putExtra("fragmentType", "follow")
                startActivity(intent)
            }
            R.id.tvFansNum -> {
                val intent = Intent(this, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME", "FollowFragment")
                intent.putExtra("fragmentData", AdminUserId)
                intent.putExtra("fragmentType", "fans")
                startActivity(intent)
            }
            R.id.ivBack -> {
                finish()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    // Registers this activity as the click listener, sets the counter font and builds the gift
    // grid before any data arrives.
    override fun initView(contentView: View?) {
        super.initView(contentView)
        ivBack.setOnClickListener(this)
        btnFollow.setOnClickListener(this)
        tvFollowNum.setOnClickListener(this)
        tvFansNum.setOnClickListener(this)
        ivGuardBg.setOnClickListener(this)
        ivUserHead.setOnClickListener(this)
        ivBack.setOnClickListener(this)

        // The font is loaded from the app's assets and applied only to the two counters.
        val typeface = Typeface.createFromAsset(assets, "DINCond-Bold.otf")
        tvFollowNum.typeface = typeface
        tvFansNum.typeface = typeface

        /*礼物墙*/
        page = 1
        // Four columns, matching the position % 4 colouring in GiftWallAdapter so each column
        // keeps one background.
        var layoutManager = GridLayoutManager(this, 4)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerGiftWall.layoutManager = layoutManager
        adapter = GiftWallAdapter()
        recyclerGiftWall.adapter = adapter

        srTabLayout.setEnableRefresh(false)
        /*分页加载礼物墙*/
        srTabLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // The page is raised before the request, so the first load-more asks for page 2
                // and its result is appended by the gift observer.
                page++
                viewModel.getGiftWallList(AdminUserId, page)
                srTabLayout.finishLoadMore(2000)
            }
        })
    }

    /*礼物墙 adapter*/
    class GiftWallAdapter : BaseQuickAdapter<GiftWallModel, BaseViewHolder>(R.layout.item_user_gift_wall, ArrayList<GiftWallModel>()) {
        /**
         * Binds the image, the name and the count as "x" plus num. The background cycles by
         * adapter position modulo 4; for example, position 5 gives 1 and uses the second shape,
         * the same as position 1 above it.
         */
        override fun convert(helper: BaseViewHolder, item: GiftWallModel) {
            GlideHelper.loadCircle(helper.getView(R.id.ivGiftImg), item.img)
            helper.setText(R.id.tvGiftName, item.grab_name)
            helper.setText(R.id.tvGiftNum, "x" + item.num)

            when {
                helper.getPosition() % 4 == 0 -> {
                    helper.setBackgroundRes(R.id.ivGiftImg, R.drawable.shape_round_wall_gift1_bg)
                }
                helper.getPosition() % 4 == 1 -> {
                    helper.setBackgroundRes(R.id.ivGiftImg, R.drawable.shape_round_wall_gift2_bg)
                }
                helper.getPosition() % 4 == 2 -> {
                    helper.setBackgroundRes(R.id.ivGiftImg, R.drawable.shape_round_wall_gift3_bg)
                }
                helper.getPosition() % 4 == 3 -> {
                    helper.setBackgroundRes(R.id.ivGiftImg, R.drawable.shape_round_wall_gift4_bg)
                }
            }

        }
    }

    private var liveModel: LiveModel? = null
    // Set true on the first follow click and never reset in this class; until then the follow
    // observers only show a toast.
    var isClickMySelf = false

    // @JvmField exposes the trace unit as a plain Java field with no accessors.
    @JvmField
    var _nbs_trace: NBSTraceUnit? = null

    // Tracing starts before super.onCreate so the whole creation is measured, and creation is
    // marked as ended after it.
    override fun onCreate(bundle: Bundle?) {
        NBSTraceEngine.startTracing(UserDetailActivity::class.java.name)
        super.onCreate(bundle)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports each key press with this class name, then keeps the default key handling and its
        // result.
        NBSActionInstrumentation.onKeyDownAction(keyCode, UserDetailActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UserDetailActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UserDetailActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start and stop are reported to the NBS application state monitor before the superclass
        // runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(UserDetailActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(UserDetailActivity::class.java.name)
        super.onStop()
    }

}
