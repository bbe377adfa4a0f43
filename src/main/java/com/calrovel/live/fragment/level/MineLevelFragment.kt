/*
 * Shows the signed-in user's level page. Each time the fragment resumes it asks LevelViewModel for
 * the current user id's level. The observed result fills the level label, the experience texts,
 * the avatar and a semicircle progress bar. The back button finishes the host activity. Because
 * the request is sent from onResume, the page refreshes whenever it returns to the foreground.
 */
package com.calrovel.live.fragment.level

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import com.calrovel.live.R
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.BaseFragment
import com.galmeto.base.bean.LevelModel
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.helper.UserInfoManager
import com.galmeto.base.widget.SemicircleProgressBar

class MineLevelFragment : BaseFragment<LevelViewModel>(), View.OnClickListener {

    override fun requestLayoutId(): Int {
        return R.layout.fragment_my_level
    }

    override fun initView(rootView: View?) {
        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener(this)
    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun initData(argments: Bundle?) {

    }

    override fun observeLiveData() {
        // The fragment is the lifecycle owner here, and null emissions are skipped, so showLevel
        // always receives a model.
        viewModel.levelLiveData().observe(this, Observer<LevelModel> {
            if (it != null) {
                showLevel(it)
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_back -> {
                activity?.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.requestLevel(UserInfoManager.userIdtoString)
    }

    private fun showLevel(levelModel: LevelModel) {
        requireView().findViewById<TextView>(R.id.tv_mylevel).setText("LV " + levelModel.lev)
        requireView().findViewById<TextView>(R.id.tv_my_ex_value).setText(levelModel.exp)
        // The avatar path from the model is appended to EnvironmentConfig.STATIC to form the full
        // image address.
        GlideHelper.loadAvatar(requireView().findViewById<ImageView>(R.id.iv_mine_avatar), EnvironmentConfig.STATIC + levelModel.avatar)
        requireView().findViewById<TextView>(R.id.tv_mylevel_need).setText(levelModel.nextexp)
        // Progress is exp's share of exp plus nextexp, scaled to 0–100: exp 30 with nextexp 70
        // gives 30 * 100 / 100 = 30.
        var progress = levelModel.exp.toFloat() * 100 / (levelModel.exp.toFloat() + levelModel.nextexp.toFloat())
        requireView().findViewById<SemicircleProgressBar>(R.id.circle_progress_bar).setProgress(progress)
    }
}
