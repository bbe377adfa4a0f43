/*
 * Routes each incoming TIMMessage on the main thread according to its conversation type. System
 * elements and group text elements are turned into an ActionMsgBean by their parser lists, offered
 * to an optional interceptor, and then handed to every action listener. C2C messages are parsed by
 * c2cParsers into a C2CMsg, which goes first to c2cListener and then to c2cListeners. The lists
 * and interceptors are shared mutable state that callers fill before messages arrive. Any other
 * conversation type is ignored.
 */
package com.quararen.im

import com.quararen.im.been.ActionMsgBean
import com.quararen.im.been.C2CMsg
import com.quararen.im.parser.C2CimMsgListener
import com.quararen.im.parser.C2cMsgParser
import com.quararen.im.parser.ImActionMsgListener
import com.quararen.im.parser.ImMsgInterceptor
import com.quararen.im.parser.SysGroupImParser
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object ImMsgDispatcher {

    /**
     * Parsers for group system elements; each one receives the element and its userData decoded as
     * UTF-8 text.
     */
    val systemParsers: ArrayList<SysGroupImParser> = arrayListOf()

    /**
     * Parsers for text elements in group messages; each one receives the element and its text.
     */
    val textParsers: ArrayList<SysGroupImParser> = arrayListOf()

    val c2cParsers: ArrayList<C2cMsgParser> = arrayListOf()

    /**
     * When this listener's onC2CMsg returns true, the message is not passed on to c2cListeners.
     */
    var c2cListener: C2CimMsgListener? = null
    val c2cListeners: ArrayList<C2CimMsgListener> = arrayListOf()

    /**
     * A true result from intercept ends handling of the whole message, so any later system
     * elements are not processed either.
     */
    var systemInterceptor: ImMsgInterceptor? = null
    var groupInterceptor: ImMsgInterceptor? = null
    val actionListeners: ArrayList<ImActionMsgListener> = arrayListOf()

    fun dispatch(msg: TIMMessage) {
        // Each message gets its own coroutine on the main dispatcher, so parsing and listener
        // calls run on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            // A null conversation type ends handling for this message.
            val conversationType = msg.conversation.type ?: return@launch
            when (conversationType) {
                TIMConversationType.System -> {
                    val elementCount = msg.elementCount
                    if (elementCount < 0) return@launch
                    var i = 0
                    while (true) {
                        // A missing element, or one that is not a TIMGroupSystemElem, ends
                        // handling of this message, including any later elements.
                        val element = msg.getElement(i) as? TIMGroupSystemElem
                                ?: return@launch
                        // Every parser runs, and each one overwrites actionMsg, so only the last
                        // parser's result is kept. For example, if parser A returns a bean and
                        // parser B returns null, the result is null and the message is dropped.
                        val actionMsgBean = async {
                            var actionMsg: ActionMsgBean? = null
                            for (systemParser in systemParsers) {
                                actionMsg = systemParser.parse(
                                        element,
                                        String(element.userData)
                                )
                            }
                            actionMsg
                        }.await() ?: return@launch
                        val intercepted = systemInterceptor?.intercept(actionMsgBean) ?: false
                        if (intercepted) {
                            return@launch
                        }
                        for (onActionMsgListener in actionListeners) {
                            onActionMsgListener.onActionMsg(actionMsgBean)
                        }
                        if (i == elementCount) break
                        i++
                    }
                }
                TIMConversationType.Group -> {
                    val elementCount = msg.elementCount
                    if (elementCount < 0) return@launch
                    var i = 0
                    while (true) {
                        // Non-text elements are skipped without stopping the loop, while a null
                        // element ends it.
                        val element = msg.getElement(i) ?: return@launch
                        if (element.type == TIMElemType.Text) {
                            element as TIMTextElem
                            val actionMsgBean = async {
                                var actionMsg: ActionMsgBean? = null
                                for (textParser in textParsers) {
                                    actionMsg = textParser.parse(
                                            element,
                                            element.text
                                    )
                                }
                                actionMsg
                            }.await() ?: return@launch
                            // Group messages use groupInterceptor rather than systemInterceptor; a
                            // true result drops the rest of the message.
                            val intercepted = groupInterceptor?.intercept(actionMsgBean) ?: false
                            if (intercepted) {
                                return@launch
                            }
                            for (onActionMsgListener in actionListeners) {
                                onActionMsgListener.onActionMsg(actionMsgBean)
                            }
                        }
                        if (i == elementCount) break
                        i++
                    }
                }
                TIMConversationType.C2C -> {
                    // As in the other branches, the last entry in c2cParsers decides the result. A
                    // null result means no listener is called.
                    val c2CMsg = async {
                        var msgBean: C2CMsg? = null
                        for (c2cParser in c2cParsers) {
                            msgBean = c2cParser.parse(msg)
                        }
                        msgBean
                    }.await()
                    if (c2CMsg != null) {
                        // A null c2cListener counts as not consumed, so the listeners in the list
                        // still run.
                        val consumed = c2cListener?.onC2CMsg(c2CMsg) ?: false
                        if (consumed) {
                            return@launch
                        }
                        for (c2CimMsgListener in c2cListeners) {
                            c2CimMsgListener.onC2CMsg(c2CMsg)
                        }
                    }
                }
                else -> {
                }
            }
        }

    }


}
