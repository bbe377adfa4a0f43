/*
 * Shows one dynamic post, passed in the launching intent under "dynamicData", and lets the user
 * like or unlike it. setViewData fills the views from the DynamicBean and wires the like icon to
 * TabViewModel.updateLike. observeLiveData listens for the like and unlike results and updates the
 * counter, the icon and is_point on that same bean. The bean is the state both paths share. The
 * lifecycle overrides wrap each super call in NBS trace calls and add no screen behaviour of their
 * own.
 */
package com.calrovel.live.outroom.dynamic

import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.calrovel.live.utils.Gilde.GlideHelper
import com.galmeto.base.SimpleBaseActivity
import com.galmeto.base.bean.DynamicBean
import com.quararen.base.been.base.CommonParseModel
import kotlinx.android.synthetic.main.activity_dynamic.*

@NBSInstrumented
class DynamicActivity : SimpleBaseActivity() {

    // A plain public field through @JvmField, so Java code can read and write it directly; nothing
    // in this class assigns it.
    @JvmField
    var traceUnit: NBSTraceUnit? = null

    override fun setViewData(savedInstanceState: Bundle?) {
        // The bean comes only from the "dynamicData" extra, and the observers later change this
        // same object in place, so it has to be set here before any like result can arrive.
        this.dynamicBean = intent.getParcelableExtra<DynamicBean>("dynamicData")
        if (dynamicBean != null) {
            GlideHelper.loadHeadImage(iv_head, dynamicBean.avatar)
            GlideHelper.loadCover(iv_dynamic_cover, dynamicBean.img)
            tv_name.text = dynamicBean.nickname
            tv_dynamic_like.text = dynamicBean.point
            tv_content.text = dynamicBean.sign
            // is_point 1 means liked; any other value gets the unliked icon.
            if (dynamicBean.is_point == 1) {
                tv_like.setImageResource(R.drawable.dynamic_icon_like)
            } else {
                tv_like.setImageResource(R.drawable.dynamic_icon_unlike)
            }
        }
        iv_back.setOnClickListener { finish() }
        // A tap disables the icon until the result comes back, so repeated taps cannot
        // send a second request. A liked post (is_point 1) sends action 2 and any other sends
        // action 1.
        tv_like.setOnClickListener { v: View? ->
            tv_like.isClickable = false
            if (dynamicBean != null) {
                if (dynamicBean.is_point == 1) {
                    tabViewModel.updateLike(dynamicBean.id, 2)
                } else {
                    tabViewModel.updateLike(dynamicBean.id, 1)
                }
            }
        }
    }

    override fun observeLiveData() {
        super.observeLiveData()
        // On code 200 the count string is parsed, incremented and written back, so "12" becomes
        // "13"; point must hold an integer string or toInt throws. Any result, success or not,
        // makes tv_like clickable again.
        tabViewModel.likeLiveData().observe(this, Observer { parseModel: CommonParseModel<Any> ->
            if (parseModel.code == 200) {
                dynamicBean.point = (dynamicBean.point.toInt() + 1).toString()
                dynamicBean.is_point = 1
                tv_dynamic_like.text = dynamicBean.point
                tv_like.setImageResource(R.drawable.dynamic_icon_like)
                tv_like.isClickable = true
            }else{
                tv_like.isClickable = true
            }

        })
        // Mirrors the like observer: "13" becomes "12", and is_point becomes 2, which the click
        // handler treats as not liked.
        tabViewModel.unlikeLiveData().observe(this, Observer { parseModel: CommonParseModel<Any> ->
            if (parseModel.code == 200) {
                dynamicBean.point = (dynamicBean.point.toInt() - 1).toString()
                dynamicBean.is_point = 2
                tv_dynamic_like.text = dynamicBean.point
                tv_like.setImageResource(R.drawable.dynamic_icon_unlike)
                tv_like.isClickable = true
            }else{
                tv_like.isClickable = true
            }
        })

    }

    // The layout supplies its own back control, iv_back, which finishes the activity.
    override fun isToolBarEnable(): Boolean {
        return false
    }

    override fun requestLayoutId(): Int {
        return R.layout.activity_dynamic
    }

    // Assigned in setViewData and then read by the click handler and both observers, which all
    // work on this one instance.
    private lateinit var dynamicBean: DynamicBean

    // Created on first access and scoped to this activity through ViewModelProvider, so the click
    // handler and the observers share one TabViewModel.
    private val tabViewModel by lazy {
        ViewModelProvider(this).get(TabViewModel::class.java)
    }


    // Tracing starts before super.onCreate, so the creation work falls between it and
    // activityCreateEndIns.
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(DynamicActivity::class.java.name);
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns();
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(
            keyCode,
            DynamicActivity::class.java.name
        );
        return super.onKeyDown(keyCode, event);
    }

    // This hook, onResume and onStart each place their super call between a matching NBS begin and
    // end call.
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(DynamicActivity::class.java.name);
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();

    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(DynamicActivity::class.java.name);
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();

    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(DynamicActivity::class.java.name);
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();

    }

    // The stop is reported before super.onStop, and no end call follows.
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(DynamicActivity::class.java.name);
        super.onStop();

    }
}
