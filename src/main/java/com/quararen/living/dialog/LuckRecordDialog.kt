/*
 * Reuses the parent's dialog and loading; a missing response or list shows as no records.
 */
package com.quararen.living.dialog

import com.quararen.base.service.git.GiftReposity

/** The user's own luck gift wins. */
class LuckRecordDialog : LuckGiftRankDialog() {
    override val title = "中奖记录"

    override suspend fun rows() = GiftReposity().getLuckRecord("", "")?.list.orEmpty().map { "${it.gift_name}  +${it.lucky_money}" }
}
