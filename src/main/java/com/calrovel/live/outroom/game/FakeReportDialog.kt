/*
 * Shows a cancelable report sheet anchored to the bottom of the screen. Four options show the same
 * confirmation toast and close the sheet, and the fifth only closes it, so no report data leaves
 * this dialog.
 */
package com.calrovel.live.outroom.game

import android.view.View
import com.quararen.toast.ToastUtil
import com.calrovel.live.R
import com.fenrinor.happy_dialog.BaseDialogFragment
import com.fenrinor.happy_dialog.GravityEnum
import kotlinx.android.synthetic.main.dialog_fake_report.*

class FakeReportDialog : BaseDialogFragment() {

    // Sets up gravity and cancelability when the dialog is constructed, before it is shown.
    init {
        applyCancelable(true)
        applyGravityStyle(GravityEnum.Bottom)
    }

    override fun init() {


        // tv_1 to tv_4 behave the same: a toast, then dismiss.
        tv_1.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ToastUtil.show(context, "举报成功")
                dismiss()
            }
        })

        tv_2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ToastUtil.show(context, "举报成功")
                dismiss()
            }
        })

        tv_3.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ToastUtil.show(context, "举报成功")
                dismiss()
            }
        })

        tv_4.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ToastUtil.show(context, "举报成功")
                dismiss()
            }
        })

        // The last option dismisses without a toast, so it acts as a cancel choice.
        tv_5.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                dismiss()
            }
        })

    }

    override fun getViewLayoutId(): Int {
       return R.layout.dialog_fake_report
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
