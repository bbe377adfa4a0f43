package com.quararen.base.been.im


/** A mouse-race lottery win: who won how many pieces. */
class CCMLotteryMsgBean(var data: Winner? = null) : MsgBean() {
    class Winner(var nickname: String = "", var coin: Int = 0)
}
