package com.quararen.base.commonbz

import android.app.AlertDialog
import android.content.Context

/** Asks for a report's reason (the report sheet's reasons); the callback hears its index, or the cancel. */
class ReportDialog(private val context: Context, reportType: Int, private val callBack: CallBack) {
    interface CallBack {
        fun onReasonSelected(dialog: ReportDialog, reasonIndex: Int)
        fun onCancel(dialog: ReportDialog)
    }

    fun show() {
        AlertDialog.Builder(context).setTitle("举报")
            .setItems(arrayOf("色情低俗", "广告骚扰", "辱骂攻击", "其他")) { _, which -> callBack.onReasonSelected(this, which) }
            .setNegativeButton("取消") { _, _ -> callBack.onCancel(this) }.show()
    }
}
