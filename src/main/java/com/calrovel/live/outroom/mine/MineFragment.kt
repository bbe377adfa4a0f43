/*
 * Shows the signed-in user's profile page. Each resume asks the view model to reload user info.
 * Each non-null result updates the shared UserInfoManager cache, is kept locally and fills the
 * header views. initView routes taps on the profile, follow/fans, settings, level, noble and
 * wallet entries into the single onClick dispatcher. That dispatcher opens either a host activity,
 * told which fragment to show by name, or a web page. The last received model supplies the uid
 * that follow/fans navigation passes on.
 */
package com.calrovel.live.outroom.mine

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.calrovel.live.R
import com.calrovel.live.activity.FragmentMgrActivity
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.outroom.follow.FollowAndFansActivity
import com.calrovel.live.outroom.viewmodel.MineViewModel
import com.calrovel.live.room.view.addiction.PreventAddictionView
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.BaseFragment
import com.galmeto.base.env.WebUrlConfig
import com.quararen.base.been.UserInfo
import com.quararen.base.helper.UserInfoManager

/**
 * 个人中心
 */
@NBSInstrumented
class MineFragment : BaseFragment<MineViewModel>(), View.OnClickListener {
    private var hasLoaded = false
    private var index = 0
    /**
     * Latest model delivered by the observer; stays null until the first non-null result arrives.
     */
    private var userInfo: UserInfo? = null
    override fun initView(rootView: View?) {
        requireView().findViewById<LinearLayout>(R.id.llFollowOrFans).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_icon_set).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_head_edit).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_icon_level).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.llFollowOrFans).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.mine_icon_noble).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_wallet).setOnClickListener(this)
        // Registered as a lifecycle observer so the addiction view follows this fragment's
        // lifecycle, then given the current user id as a string.
        lifecycle.addObserver(requireView().findViewById<PreventAddictionView>(R.id.addictionView))
        requireView().findViewById<PreventAddictionView>(R.id.addictionView).setUid(
            UserInfoManager.userIdtoString)
        // The asset font is applied only to the follow and fans counters.
        val context = requireContext()
        //字体加载
        val typeface = Typeface.createFromAsset(context.assets, "DINCond-Bold.otf")
        requireView().findViewById<TextView>(R.id.strFollow_size).typeface = typeface
        requireView().findViewById<TextView>(R.id.strFans_size).typeface = typeface
    }

    override fun initData(argments: Bundle?) {}

    override fun observeLiveData() {
        // Observed with the fragment as owner; null emissions are ignored, so whatever was shown
        // before stays on screen.
        viewModel.userInfoLiveData.observe(this, Observer {
            if (it != null) {
                // The shared cache is updated before the local field and the views, so other
                // readers of UserInfoManager see the same data shown here.
                UserInfoManager.updateUserInfo(it.data)
                userInfo = it.data
                showUserInfo(it.data)
            }
        })
    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_new_mine
    }

    override fun setViewData(savedInstanceState: Bundle?) {}
    override fun onClick(v: View) {

        // Two launch styles: FragmentMgrActivity and FragmentTransparentActivtiy get a
        // "FRAGMENTNAME" extra naming the fragment to host, while WebActivity gets a
        // WebTransportModel under the "msgBanner" key.
        when (v.id) {
            R.id.llFollowOrFans -> {
                val intent =
                    Intent(activity, FollowAndFansActivity::class.java)
                val bundle = Bundle()
                // The uid is passed as a string under the "userinfo" key; before the user info
                // has arrived it is the login's uid.
                bundle.putString("userinfo", userInfo?.uid?.toString() ?: UserInfoManager.userIdtoString)
                intent.putExtras(bundle)
                requireActivity().startActivity(intent)
            }

            R.id.ll_head_edit -> {
                val intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME",
                    "EditInfoFragment")
                startActivity(intent)
            }

            R.id.mine_icon_set -> {
                val intent = Intent(activity, FragmentMgrActivity::class.java)
                intent.putExtra("FRAGMENTNAME",
                    "SettingFragment")
                startActivity(intent)
            }

            R.id.mine_icon_level -> {
                // The level page is hosted by the transparent activity rather than
                // FragmentMgrActivity.
                val intent = Intent(activity, FragmentTransparentActivtiy::class.java)
                intent.putExtra("FRAGMENTNAME",
                    "MyLevelFragment")
                startActivity(intent)
            }

            R.id.mine_icon_noble -> {
                val transportModel = WebTransportModel()
                transportModel.url = WebUrlConfig.vipLevel
                transportModel.title = "贵族"
                // Nothing is launched when the configured URL is empty.
                if (transportModel.url.isNotEmpty()) {
                    val intent = Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "msgBanner",
                        transportModel)
                    intent.putExtras(bundle)
                    requireActivity().startActivity(intent)
                }
            }

            R.id.rl_wallet -> {
                val transportModel = WebTransportModel()
                transportModel.url = WebUrlConfig.cashIncome
                transportModel.title = "收益"
                // Same empty-URL guard as the noble entry, with the income URL and title.
                if (transportModel.url.isNotEmpty()) {
                    val intent =
                        Intent(activity, WebActivity::class.java)
                    val bundle = Bundle()
                    bundle.putSerializable(
                        "msgBanner",
                        transportModel)
                    intent.putExtras(bundle)
                    requireActivity().startActivity(intent)
                }
            }
        }

    }

    /**
     * Reloading on every resume refreshes the header after returning from edit or settings
     * screens; the result comes back through observeLiveData.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadUserInfo()
    }

    private fun showUserInfo(info: UserInfo) {
        // A NullPointerException raised while filling the views is only printed, so fields after
        // the failing one keep their previous values.
        try {
            requireView().findViewById<TextView>(R.id.tv_user_id).text =
                String.format("ID : %s", info.uid.toString())
            requireView().findViewById<TextView>(R.id.nickname).text = info.nickname
            requireView().findViewById<TextView>(R.id.strFollow_size).text = info.concern
            requireView().findViewById<TextView>(R.id.strFans_size).text = info.fans
            GlideHelper.loadImage(requireView().findViewById(R.id.iv_header), info.avatar)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

}
