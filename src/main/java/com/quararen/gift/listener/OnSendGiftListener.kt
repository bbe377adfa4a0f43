/*
 * Each send outcome has its own callback; the guard and pack callbacks also carry the count sent,
 * and the pack one the gift itself.
 */
package com.quararen.gift.listener

import com.quararen.base.been.ChestGiftBean
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.GiftLuckBean
import com.quararen.base.been.balance.DiamondsBean

/** A send's outcome by gift type, as SendGiftVm reports it. */
interface OnSendGiftListener {
    fun onSendFailed()
    fun onChestGiftSent(giftBean: ChestGiftBean)
    /**
     * Only the new balance, with no gift outcome attached.
     */
    fun onBalanceChanged(diamondsBean: DiamondsBean)
    fun onGiftSent(diamondsBean: DiamondsBean)
    fun onLuckGiftSent(giftItemBean: GiftItemBean, giftLuckBean: GiftLuckBean)
    fun onGuardGiftSent(count: Int, diamondsBean: DiamondsBean)
    fun onPackGiftSent(count: Int, giftItemBean: GiftItemBean, diamondsBean: DiamondsBean)
}
