/*
 * Shows a first-recharge promotion dialog: tapping the image routes to the "/app/pay" path and
 * then dismisses, while the close button only dismisses.
 */
package com.quararen.living.dialog

import android.widget.ImageView
import com.alibaba.android.arouter.launcher.ARouter
import com.quararen.base.BaseDialogFragment
import com.quararen.living.R

/**
 * 首次充值
 */
class FirstChargeDialog : BaseDialogFragment() {

    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_first_charge
    }

    override fun initViews() {
        // Both listeners end in dismiss; only the image tap passes a route first.
        requireView().findViewById<ImageView>(R.id.first_charge_iv).setOnClickListener {
            //充值
            ARouter.getInstance().build("/app/pay").navigation(context)
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.close_btn).setOnClickListener {
            dismiss()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }


}
