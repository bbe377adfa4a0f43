/*
 * Runs a dialog that exchanges between diamonds and luck coins. initViews loads the diamond
 * balance through ExchangeCoinVm, wires two tabs that set currencyType and relabel the balance and
 * hint, and wires the confirm button to exchange. currencyType is the only shared state: the tab
 * listeners write it, and exchange reads it to send the request. On success, exchange uses the
 * type it sent to decide which cached balance in UserInfoManager goes up and which goes down, then
 * shows a toast and dismisses.
 */
package com.quararen.living.dialog

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import com.fenrinor.vmannotation.vm
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.BaseDialogFragment
import com.quararen.base.been.BaseBean
import com.quararen.base.been.balance.DiamondsBean
import com.quararen.base.helper.UserInfoManager
import com.quararen.living.ExchangeCoinVm
import com.quararen.living.R

/**
 * 钻石与幸运币兑换弹窗
 *
 */
class ExchageDialogDialog : BaseDialogFragment() {
    /**
     * Selected direction: 0 while the luck tab is active, which is the default, and 1 while the
     * diamond tab is active. It is sent as the exchange type and read again in the success
     * callback.
     */
    private var currencyType = 0
    /**
     * 由 @vm 注入的ViewModel实例对象
     */
    @vm
    lateinit var exchangeCoinVm: ExchangeCoinVm


    override fun getViewLayoutId(): Int {
        return R.layout.chatting_dialog_exchage
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.luck_tv).paint.isFakeBoldText = true
        // The callback receives lifecycle and writes the loaded diamond balance into tv_money
        // when the load returns, unless the diamond tab, which shows the luck coins, is shown by then.
        exchangeCoinVm.loadDiamonds(LifeCircleCallBack<DiamondsBean>(lifecycle, {
            if (currencyType == 0) requireView().findViewById<TextView>(R.id.tv_money).text = "钻石：${it.getBalance()}"
        }))
        // Reset on every initViews call, so the view always starts on the luck tab, matching
        // the bold luck_tv set above.
        currencyType = 0
        requireView().findViewById<FrameLayout>(R.id.fl_diamonds).setOnClickListener {
            // Diamond tab: highlights diamond_tv, shows the luck coin balance, and builds a hint
            // with the same figure as diamonds, e.g. 30 luck coins gives 可兑换 30 钻石.
            currencyType = 1
            requireView().findViewById<TextView>(R.id.diamond_tv).setTextColor(Color.parseColor("#222222"))
            requireView().findViewById<TextView>(R.id.diamond_tv).paint.isFakeBoldText = true
            requireView().findViewById<TextView>(R.id.luck_tv).setTextColor(Color.parseColor("#555555"))
            requireView().findViewById<TextView>(R.id.luck_tv).paint.isFakeBoldText = false
            requireView().findViewById<TextView>(R.id.tv_money).text = "幸运币：${UserInfoManager.getUserGiftInfo().getAccountLuckCoin()}"
            requireView().findViewById<TextView>(R.id.reminder_tv).text = Html.fromHtml("可兑换 <font color='#7D72F1'>${UserInfoManager.getUserGiftInfo().getAccountLuckCoin()}</font> 钻石")
        }

        requireView().findViewById<FrameLayout>(R.id.fl_luck).setOnClickListener {
            // Luck tab: reverses the highlight and shows the diamond balance cut to a whole number
            // with toLong, plus the fixed one-to-one rate.
            currencyType = 0
            requireView().findViewById<TextView>(R.id.diamond_tv).setTextColor(Color.parseColor("#555555"))
            requireView().findViewById<TextView>(R.id.diamond_tv).paint.isFakeBoldText = false
            requireView().findViewById<TextView>(R.id.luck_tv).setTextColor(Color.parseColor("#222222"))
            requireView().findViewById<TextView>(R.id.luck_tv).paint.isFakeBoldText = true
            requireView().findViewById<TextView>(R.id.tv_money).text = "钻石：${UserInfoManager.getUserGiftInfo().getAccountBalance().toLong()}"
            requireView().findViewById<TextView>(R.id.reminder_tv).text = "1钻石=1幸运币"
        }

        requireView().findViewById<TextView>(R.id.tv_right).setOnClickListener {
            // Only emptiness is checked here; the text travels on as a String and is converted
            // with toInt only inside the success callback.
            if (!TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.et_num).text.toString())) {
                exchange(getCurrencyType(), requireView().findViewById<EditText>(R.id.et_num).text.toString())
            }
        }

        requireView().findViewById<TextView>(R.id.tv_left).setOnClickListener {
            dismiss()
        }


    }

    fun getCurrencyType(): Int {
        return currencyType
    }

    /**
     * Sends number and type to the view model. On success it adjusts the cached balances locally
     * by the same amount in opposite directions instead of reloading them: with type 0 and
     * "50", luck coins rise by 50 and the balance drops by 50, and with 1 the signs swap.
     */
    fun exchange(type: Int, number: String) {
        exchangeCoinVm.exchangeCoin(number, type, LifeCircleCallBack<BaseBean>(lifecycle, {
            // Branches on the type argument, the direction sent, rather than the current field,
            // which a tap on the other tab may have changed before the answer comes.
            if (type == 0) {
                UserInfoManager.getUserGiftInfo().setAccountLuckCoin(UserInfoManager.getUserGiftInfo().getAccountLuckCoin() + (number.toInt()))
                UserInfoManager.getUserGiftInfo().setAccountBalance(UserInfoManager.getUserGiftInfo().getAccountBalance() - number.toInt())
            } else {
                UserInfoManager.getUserGiftInfo().setAccountLuckCoin(UserInfoManager.getUserGiftInfo().getAccountLuckCoin() - (number.toInt()))
                UserInfoManager.getUserGiftInfo().setAccountBalance(UserInfoManager.getUserGiftInfo().getAccountBalance() + number.toInt())
            }
            Toast.makeText(requireActivity(),"兑换成功", Toast.LENGTH_SHORT).show()
            dismiss()
        }))
    }

    /**
     * Lets a caller preset the direction, but initViews resets it to 0, so only a call made
     * after initViews keeps its value.
     */
    fun setCurrencyType(type: Int) {
        this.currencyType = type
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
