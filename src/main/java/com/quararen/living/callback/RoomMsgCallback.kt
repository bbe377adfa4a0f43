package com.quararen.living.callback

import com.quararen.base.been.im.BalloonBannerMsg
import com.quararen.base.been.im.CCMLotteryMsgBean
import com.quararen.base.been.im.EmojiItemMsg
import com.quararen.base.been.im.ManyPGiftMsg
import com.quararen.base.been.im.MikeMsg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.RedPacketMsg

/** What the room's screen hears of its IM group, by kind, as ChannelVm passes it on. */
interface RoomMsgCallback {
    fun onRoomMsg(msg: MsgBean)

    fun onGiftMsg(msg: MsgGiftMsg) {}

    fun onManyPeopleGiftMsg(msg: ManyPGiftMsg) {}

    fun onRedPacketMsg(msg: RedPacketMsg) {}

    fun onEmojiMsg(msg: EmojiItemMsg) {}

    fun onLotteryMsg(msg: CCMLotteryMsgBean) {}

    fun onMikeMsg(msg: MikeMsg) {}

    fun onBalloonBannerMsg(msg: BalloonBannerMsg) {}
}
