package com.quararen.base.been.im


/** A red packet in the room: what its sender says with it. */
class RedPacketMsg(var collection: Collection? = null) : MsgBean() {
    class Collection(var say_text: String = "")
}
