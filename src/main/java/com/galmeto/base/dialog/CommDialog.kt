package com.galmeto.base.dialog

import android.content.Context
import android.widget.Button
import androidx.core.content.ContextCompat
import com.quararen.base.dialog.CommonDialog
import com.quararen.base.dialog.CommonDialogListener

/**
 * Shows a confirm dialog (quararen's CommonDialog) whose confirm text takes colorRes, and reports
 * the button pressed as ENSURE or CANCEL. An empty cancelText hides the cancel button.
 */
class CommDialog {

    companion object {
        enum class DialogType { ENSURE, CANCEL }
    }

    /** The logout question, with confirm and cancel buttons. */
    fun CommDialog(context: Context, title: String?, colorRes: Int, callback: (DialogType) -> Unit) =
        CommDialog(context, title, "确定要退出登录吗？", true, colorRes, "确认", "取消", callback)

    fun CommDialog(
        context: Context, title: String?, message: String, cancelable: Boolean, colorRes: Int,
        confirmText: String, cancelText: String, callback: (DialogType) -> Unit
    ) {
        CommonDialog(context, title, message, cancelText, confirmText, cancelText.isEmpty()).apply {
            setListener(object : CommonDialogListener {
                override fun onConfirm() = callback(DialogType.ENSURE)
                override fun onCancel() = callback(DialogType.CANCEL)
            })
            setCancelable(cancelable)
            show()
            findViewById<Button>(com.quararen.base.R.id.btnConfirm)?.setTextColor(ContextCompat.getColor(context, colorRes))
        }
    }
}
