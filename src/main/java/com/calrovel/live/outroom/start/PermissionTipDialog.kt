/*
 * init makes the dialog non-cancelable, so only its two buttons close it. Agreeing stores true
 * through SharedPreferencesTool under "cleannet" and "cleannetread", dismisses, then calls the
 * listener. Disagreeing only dismisses.
 */
package com.calrovel.live.outroom.start

import android.view.View
import com.calrovel.live.R
import com.calrovel.live.utils.SharedPreferencesTool
import com.fenrinor.happy_dialog.BaseDialogFragment

/** Asks for consent to the user agreement and privacy policy; consent is remembered. */
class PermissionTipDialog : BaseDialogFragment() {

    interface OnClickConfirmListener {
        fun onConfirm()
    }

    private var onClickConfirmListener: OnClickConfirmListener? = null

    fun setOnClickConfirmListener(listener: OnClickConfirmListener) {
        onClickConfirmListener = listener
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_permission_tip

    override fun init() {
        // Back presses and outside touches can't dismiss it, so the user must choose.
        isCancelable = false
        val root = requireView()
        // With ?. a button missing from the layout gets no listener instead of throwing.
        root.findViewById<View>(R.id.btn_agree)?.setOnClickListener {
            SharedPreferencesTool.putBoolean(requireContext(), "cleannet", "cleannetread", true)
            // Dismissing this way doesn't throw if the activity's state is already saved; the
            // listener runs after the dismiss.
            dismissAllowingStateLoss()
            onClickConfirmListener?.onConfirm()
        }
        root.findViewById<View>(R.id.btn_disagree)?.setOnClickListener { dismissAllowingStateLoss() }
    }

    companion object {
        @JvmStatic
        fun newInstance() = PermissionTipDialog()
    }
}
