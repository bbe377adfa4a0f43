/*
 * Base dialog fragment that hides the loading indicator behind showLoading, dismisses without
 * risking a state-loss exception, and offers showDialog. showDialog adds the fragment through a
 * transaction the first time, and on later calls simply re-shows its existing Dialog. The loading
 * dialog is created lazily and attached to the child fragment manager.
 */
package com.quararen.base

import androidx.fragment.app.FragmentManager
import com.fenrinor.happy_dialog.BaseVmDialogFragment
import com.quararen.base.dialog.LoadingDialog

abstract class BaseDialogFragment : BaseVmDialogFragment() {

    override fun dismiss() {
        // Dismissing only while attached to a manager, and allowing state loss, keeps a dismiss
        // after onSaveInstanceState from throwing.
        if (fragmentManager != null)
            dismissAllowingStateLoss()
    }

     override fun observeLiveData() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private val loadingDialogLazy = lazy { LoadingDialog() }

    override fun showLoading(toShow: Boolean) {
        if (toShow) {
            // The child manager ties the loading dialog's lifetime to this dialog fragment.
            getLoadingDialog().show(childFragmentManager, "")
        } else {
            if (getLoadingDialog() != null && getLoadingDialog().dialog != null && getLoadingDialog().dialog!!.isShowing) {
                getLoadingDialog().dialog!!.dismiss()
            }
        }
    }



    private fun getLoadingDialog(): LoadingDialog {
        return loadingDialogLazy.value
    }


    private val dialogTag = "base_bottom_dialog"

    /**
     * Subclasses may override this to supply their own tag, with "base_bottom_dialog" as the
     * default.
     */
    open fun getDialogTag(): String? {
        return dialogTag
    }

    open fun showDialog(manager: FragmentManager?) {
        // A fragment that is not yet added goes through a new transaction. Once added, adding it
        // again would throw, so the else branch just shows the existing Dialog.
        if (!isAdded && !isVisible && !isRemoving) {
            if (manager != null) {
                if (!manager.isStateSaved) {
                    val ft = manager.beginTransaction()
                    ft.add(this, getDialogTag())
                    ft.commitAllowingStateLoss()
                    manager.executePendingTransactions()
                }
            }
        } else {
            if (this.dialog != null) {
                dialog!!.show()
            }
        }
    }
}
