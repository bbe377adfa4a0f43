/*
 * Shows a loading dialog that the user cannot dismiss: init turns off touch-outside and cancel,
 * and consumes the back key. The show override adds the fragment only once and otherwise re-shows
 * the existing dialog.
 */
package com.quararen.base.dialog

import android.view.KeyEvent
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.quararen.base.R

class LoadingDialog : BaseDialogFragment() {

    override fun getViewLayoutId(): Int {
        return R.layout.base_loading_view
    }

    override fun init() {
        withCancelOnTouchOutside(false)
        setCancelable(false)
        // 拦截返回键，加载中不可关闭
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun showLoadingDialog(activity: FragmentActivity) = show(activity.supportFragmentManager, "loading")

    fun cancelLoadingDialog() {
        if (isAdded) dismissAllowingStateLoss()
    }

    companion object {
        private val shared by lazy { LoadingDialog() }

        /** The one loading dialog of the screens that show it by getInstance. */
        @JvmStatic
        fun getInstance(): LoadingDialog = shared
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // The fragment is added only when it is not attached, visible or being removed. A repeat
        // call just re-shows the dialog, so the same fragment is never added twice.
        if (!isAdded && !isVisible && !isRemoving) {
            val ft = manager.beginTransaction()
            ft?.add(this, tag)
            ft?.commitAllowingStateLoss()
            manager.executePendingTransactions()
        } else {
            if (dialog != null) {
                dialog!!.show()
            }
        }

    }

}
