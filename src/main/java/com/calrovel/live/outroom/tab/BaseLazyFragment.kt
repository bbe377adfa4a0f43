/*
 * Base fragment that tracks visibility through setUserVisibleHint and reports page pause and
 * resume to MobclickAgent, from the second resume and the pause after it on. ensureLoaded is
 * called from onActivityCreated and on the first visible hint. The first of those calls only
 * sets mLoaded, and every later call runs onLazyLoad. Later visibility changes go to onVisible
 * and onInvisible, and the first hidden hint goes to onFirstInvisible.
 */
package com.calrovel.live.outroom.tab

import android.os.Bundle
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.galmeto.base.BaseFragment
import com.umeng.analytics.MobclickAgent

/**
 * 支持Fragment懒加载基类
 *
 *
 * 实现：实现按需加载，即仅当Fragment对用户可见的时候才会去加载数据
 */
abstract class BaseLazyFragment<T> : BaseFragment<TabViewModel>() {
    private var mLoaded = false // 是否已经加载过一次
    private var mIsFirstVisibleHint = true // 标识是否setUserVisibleHint方法是第一次被调用
    private var mIsFirstHiddenHint = true // 标识是否HiddenHint方法是第一次被调用
    private var mSkipFirstResume = true // 跳过第一次onResume时的统计上报

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ensureLoaded()
    }

    open fun onVisible() {}
    fun onInvisible() {}

    /**
     * 第一次对用户不可见时调用
     */
    fun onFirstInvisible() {}
    open fun onLazyLoad() {}

    //生命周期相关回调
    override fun onPause() {
        super.onPause()
        // onInvisible runs only if the fragment is currently marked visible to the user.
        if (userVisibleHint) {
            onInvisible()
        }
        // The pause after the skipped first onResume is skipped too, so reports come in pairs.
        if (mSkipFirstResume) {
            mSkipFirstResume = false
            return
        }
        MobclickAgent.onPause(activity)
    }

    override fun onResume() {
        super.onResume()
        // Only the first onResume is skipped, and the onPause that follows it.
        if (mSkipFirstResume) {
            return
        }
        MobclickAgent.onResume(activity)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) { // 对用户可见
            if (mIsFirstVisibleHint) { // 标识是否是第一次可见
                mIsFirstVisibleHint = false
                ensureLoaded()
            } else {
                onVisible()
            }
        } else { // 对用户不可见
            if (mIsFirstHiddenHint) {
                mIsFirstHiddenHint = false
                onFirstInvisible()
            } else {
                onInvisible()
            }
        }
    }

    /**
     * Synchronized on the fragment instance, so the check and the set of mLoaded happen as one
     * step.
     */
    @Synchronized
    fun ensureLoaded() {
        if (mLoaded) {
            onLazyLoad()
        } else {
            mLoaded = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
