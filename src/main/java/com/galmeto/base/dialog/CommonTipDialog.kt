package com.galmeto.base.dialog

import android.os.Bundle
import android.view.View
import com.fenrinor.happy_dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.base_dialog_tip.*

/**
 * A tip with a title, a message and a confirm button that closes it and calls the listener's
 * onDialogPositiveClick. A cancelable tip also shows a cancel button (onDialogNegativeClick) and
 * closes on back or an outside touch.
 */
class CommonTipDialog : BaseDialogFragment() {

    override fun getViewLayoutId(): Int = com.galmeto.base.R.layout.base_dialog_tip

    override fun init() {
        val args = requireArguments()
        tvTitle.text = args.getString("title")
        secret_pwd.text = args.getString("content")
        btnConfirm.text = args.getString("confirmText")
        btnCancel.visibility = if (isCancelable) View.VISIBLE else View.GONE
        btnConfirm.setOnClickListener {
            dismiss()
            listener?.onDialogPositiveClick(this)
        }
        btnCancel.setOnClickListener {
            dismiss()
            listener?.onDialogNegativeClick(this)
        }
    }

    companion object {
        fun newInstance(title: String, content: String, cancelable: Boolean, confirmText: String) =
            CommonTipDialog().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("content", content)
                    putString("confirmText", confirmText)
                }
                applyCancelable(cancelable)
            }
    }
}
