/*
 * Dialog base whose init binds view models through VmBinding, then calls observeLiveData before
 * initViews, so observers are registered before the views are set up.
 */
package com.fenrinor.happy_dialog

import com.hipi.vm.LoadingObserverView
import com.hipi.vm.VmBinding

abstract class BaseVmDialogFragment : BaseDialogFragment(), LoadingObserverView {

    override fun init() {
        VmBinding.bindVm(this)
        observeLiveData()
        initViews()
    }

    abstract fun observeLiveData()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    abstract fun initViews()


}
