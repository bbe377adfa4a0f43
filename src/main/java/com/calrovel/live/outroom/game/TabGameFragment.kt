/*
 * Runs a spin-the-wheel truth-or-dare screen. Tapping start spins pan_view, and when the spin ends
 * a GameResultDialog opens for the chosen sector. The partner shown comes from a live list that
 * the view model loads, and tv_change can pick a new one. setViewData must create liveList before
 * observed data arrives, and the spin's end handler reads gameType and liveIndex as set by earlier
 * clicks.
 */
package com.calrovel.live.outroom.game

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation

import androidx.lifecycle.Observer

import com.calrovel.live.R
import com.calrovel.live.activity.FragmentTransparentActivtiy
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseFragment
import com.quararen.base.been.base.CommonListResult
import com.galmeto.base.bean.live.LiveModel
import com.quararen.base.helper.UserInfoManager
import com.galmeto.base.utils.Utility

import kotlinx.android.synthetic.main.fragment_game.*

class TabGameFragment : BaseFragment<TabViewModel>(), View.OnClickListener {
    private lateinit var rotateAnimation: RotateAnimation
    private lateinit var liveList: ArrayList<LiveModel>
    private var liveIndex=0
    // This value goes into the result dialog. The radio buttons switch it between the two labels.
    private var gameType = "真心话"
    override fun initView(rootView: View?) {
        iv_start_game.setOnClickListener(this)
        rb_left.setOnClickListener(this)
        rb_right.setOnClickListener(this)
        tv_change.setOnClickListener(this)


    }

    override fun observeLiveData() {
        // Each emission appends to liveList rather than replacing it, so repeated results build
        // up. A random host is then shown from the combined list, while it holds any.
        viewModel.liveListData().observe(this, Observer<CommonListResult<LiveModel>> { result ->

            liveList.addAll(result.data.orEmpty())
            if (liveList.isEmpty()) return@Observer

            liveIndex=(0 until liveList.size).random()

            GlideHelper.loadImage(iv_game_head, liveList[liveIndex].host.avatar)
            tv_game_name.text=liveList[liveIndex].host.username
        })
    }

    override fun setViewData(savedInstanceState: Bundle?) {
        liveList = arrayListOf()


        // Starts the list request whose result reaches the observer in observeLiveData.
        viewModel.requestGameList(UserInfoManager.userIdtoString, "rm","200","1","1")
        var userInfo=UserInfoManager.userInfo
        // Falls back to the login info's avatar when no user info is stored.
        if(userInfo!=null)
        GlideHelper.loadImage(iv_mine, userInfo.avatar)
        else
        GlideHelper.loadImage(iv_mine, UserInfoManager.loginInfo?.avatar)

        tv_mine_name.text=UserInfoManager.userName

        et_input.addTextChangedListener(object : TextWatcher{
            // Keeps the number between 1 and 10. Examples: "25" becomes "10", "0" or "00" becomes
            // "1", and "07" reaches the leading-zero branch and becomes "1". Calling setText runs
            // this watcher again, but "10" and "1" pass every check, so it does not loop.
            override fun afterTextChanged(s: Editable) {
                if(s.toString().length>0){
                    if(s.toString().toInt()>10){
                        et_input.setText("10")
                        ToastUtils.show(context,"最大只能输入10！")

                    }else if(s.toString().toInt()==0){
                        et_input.setText("1")
                        ToastUtils.show(context,"最小只能输入1！")

                    }else if(s.toString().get(0).equals('0')){
                        et_input.setText("1")
                        ToastUtils.show(context,"开头不能输入0！")

                    }

                }


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.iv_start_game->{
                var input=et_input.text.toString()
                // A blank input blocks the spin. Otherwise a random sector from 0 to 5 is chosen.
                if(input.trim().isEmpty()){
                    ToastUtils.show(context,"请先输入数字")
                }else{
                    spinPan((0..5).random())
                }

            }

            R.id.rb_left->{
                // Reloads the wheel's entries for the selected mode and records the mode for the
                // dialog.
                pan_view.refreshTruthList()
                gameType="真心话"
            }
            R.id.rb_right->{
                pan_view.refreshDareList()
                gameType="大冒险"
            }
            R.id.tv_change->{
                // No partner to change to until the list holds any.
                if (liveList.isEmpty()) return
                liveIndex=(0 until liveList.size).random()
                GlideHelper.loadImage(iv_game_head, liveList[liveIndex].host.avatar)
                tv_game_name.text=liveList[liveIndex].host.username
            }

        }
    }

    // Four full turns plus randomPos sectors of 60 degrees each
    private fun spinPan(randomPos:Int) {

        // Each spin starts again from 0 degrees, so it does not add to the last one. For example,
        // randomPos 3 gives 3*60+1440 = 1620 degrees, turning around the view's pivot.
        rotateAnimation=RotateAnimation(0f,randomPos*60+1440f,pan_view.pivotX,pan_view.pivotY);
        rotateAnimation.duration = 4000
        rotateAnimation.interpolator = AccelerateDecelerateInterpolator()
        // fillAfter keeps the wheel at its final angle once the animation ends.
        rotateAnimation.fillAfter = true
        pan_view.animation = rotateAnimation
        pan_view.startAnimation(rotateAnimation)
        rotateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                Utility.closeKeybord(et_input,context)
                // Start is disabled during the spin so a second tap cannot start an overlapping
                // animation.
                iv_start_game.setClickable(false)

            }

            override fun onAnimationEnd(animation: Animation?) {

                // A random 0 or 1 is passed to the dialog together with the mode and the text in
                // the sector that randomPos selected.
                var isWinNum=(0..1).random()
                GameResultDialog(isWinNum,gameType,pan_view.textRealList[randomPos]).apply {
                    chatListener = {
                        // Opens FragmentTransparentActivtiy, naming the fragment to show and
                        // passing the current host's username.
                        var intent=Intent(this@TabGameFragment.activity,FragmentTransparentActivtiy::class.java)
                        intent.putExtra("FRAGMENTNAME","FakeChatFragment")
                        intent.putExtra("fragmentData",liveList.getOrNull(liveIndex)?.host?.username)
                        this@TabGameFragment.activity!!.startActivity(intent)

                    }
                }.show(getChildFragmentManager())

                // Start is re-enabled and the input cleared, so the next spin needs a new number.
                iv_start_game.setClickable(true)
                et_input.text.clear()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })


    }

    override fun initData(argments: Bundle?) {

    }



    override fun onDestroyView() {
        super.onDestroyView()


    }

    override fun requestLayoutId(): Int {
        return R.layout.fragment_game
    }


}
