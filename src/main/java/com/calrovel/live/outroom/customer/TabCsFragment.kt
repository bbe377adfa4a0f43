/*
 * A fragment on TabViewModel whose only output is its layout, fragment_tab_list. Every setup and
 * lifecycle hook it overrides from BaseFragment is left empty or only calls super, so it shows the
 * layout and does nothing else.
 */
package com.calrovel.live.outroom.customer

import android.os.Bundle
import android.view.View

import com.calrovel.live.R
import com.calrovel.live.outroom.viewmodel.TabViewModel
import com.galmeto.base.BaseFragment

class TabCsFragment : BaseFragment<TabViewModel>() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initData(argments: Bundle?) {

    }

    override fun setViewData(savedInstanceState: Bundle?) {

    }

    override fun observeLiveData() {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun initView(rootView: View?) {

    }


    override fun requestLayoutId(): Int {
        return R.layout.fragment_tab_list
    }

}
