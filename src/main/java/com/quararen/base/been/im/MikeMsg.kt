package com.quararen.base.been.im

import com.quararen.base.been.MikeBean
import com.quararen.im.been.ActionMsgBean

class MikeMsg(var mikeBean: MikeBean = MikeBean()) : ActionMsgBean()
