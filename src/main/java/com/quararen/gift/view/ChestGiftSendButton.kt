package com.quararen.gift.view

import android.content.Context
import android.util.AttributeSet

/** The chest's combo button: as the luck gift's, opening again. */
class ChestGiftSendButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LuckGiftSendButton(context, attrs, "连开") {
    interface DoubleClickListener : LuckGiftSendButton.DoubleClickListener
}
