package com.quararen.gift.listener

/** The gift panel's ways out, which its host opens: luck rank and record, recharge, noble centre, exchange, low balance. */
interface OnGiftListener {
    fun onLuckRankClick()
    fun onPayClick()
    fun onRewardHistoryClick()
    fun onOpenNobleClick()
    fun showExchange()
    /** A send the backend refused for the balance. */
    fun onSendFailed()
}
