package com.quararen.base.been.im


class CCMLotteryMsgBean : MsgBean()
