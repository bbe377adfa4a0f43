/*
 * Connects the dialog's buy and close views to the one listener in buyListener. The listener is
 * read only when a view is tapped, so it can be set before or after init. With none set, buy does
 * nothing and close still dismisses.
 */
package com.calrovel.live.room.dialog

import android.view.View
import com.calrovel.live.R
import com.fenrinor.happy_dialog.BaseDialogFragment

/** The first-charge offer: buy tells the listener's onBuy; close tells its cancel and closes. */
class FirstChargeDialog : BaseDialogFragment() {

    interface OnClickBuyListener {
        fun onBuy()
        fun cancel()
    }

    private var buyListener: OnClickBuyListener? = null

    fun setOnClickBuyListener(listener: OnClickBuyListener) {
        buyListener = listener
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_first_charge

    override fun init() {
        // requireView throws until the view exists, so init must run after the layout is inflated.
        requireView().findViewById<View>(R.id.tv_first_charge_buy).setOnClickListener { buyListener?.onBuy() }
        requireView().findViewById<View>(R.id.tv_first_charge_close).setOnClickListener {
            buyListener?.cancel()
            dismiss()
        }
    }
}
