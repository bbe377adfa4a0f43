/*
 * A one-to-one message: its sender, its type number and its text.
 */
package com.quararen.base.been.im

class C2CMsgBean(
    var sender: String? = null,
    var msgType: Int = 0,
    var txtContent: String? = null
)
