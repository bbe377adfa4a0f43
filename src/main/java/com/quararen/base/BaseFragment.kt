/*
 * Base fragment that shows and hides one lazily created LoadingDialog through the child fragment
 * manager.
 */
package com.quararen.base

import com.fenrinor.base_mvvm.mvvm.BaseVmFragment
import com.quararen.base.dialog.LoadingDialog

abstract class BaseFragment : BaseVmFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val loadingDialogLazy = lazy { LoadingDialog() }

    override fun showLoading(toShow: Boolean) {
        if (toShow) {
            getLoadingDialog().show(childFragmentManager, "")
        } else {
            // Only a dialog that is currently showing gets dismissed, so repeated hide calls are
            // harmless.
            if (getLoadingDialog() != null && getLoadingDialog().dialog != null && getLoadingDialog().dialog!!.isShowing) {
                getLoadingDialog().dialog!!.dismiss()
            }
        }
    }

    private fun getLoadingDialog(): LoadingDialog {
        return loadingDialogLazy.value
    }
}
