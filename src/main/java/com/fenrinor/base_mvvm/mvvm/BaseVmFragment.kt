package com.fenrinor.base_mvvm.mvvm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.hipi.vm.LoadingObserverView
import com.hipi.vm.VmBinding

/**
 * A fragment with its @vm view models bound: getLayoutId's view, then observeLiveData and the init
 * hooks, which subclasses override under initData, initView or initViewData.
 */
abstract class BaseVmFragment : Fragment(), LoadingObserverView {

    abstract fun getLayoutId(): Int

    open fun observeLiveData() {}

    open fun initData() {}

    open fun initView() {}

    open fun initViewData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        VmBinding.bindVm(this)
        observeLiveData()
        initData()
        initView()
        initViewData()
    }
}
