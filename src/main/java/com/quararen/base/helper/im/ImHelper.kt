package com.quararen.base.helper.im

import android.text.TextUtils
import android.util.Log
import com.galmeto.base.utils.TCUtils
import com.quararen.base.been.ConversationBean
import com.quararen.base.been.im.BalloonBannerMsg
import com.quararen.base.been.im.CCMLotteryMsgBean
import com.quararen.base.been.im.EmojiItemMsg
import com.quararen.base.been.im.GameDataBean
import com.quararen.base.been.im.ManyPGiftMsg
import com.quararen.base.been.im.MikeMsg
import com.quararen.base.been.im.Msg
import com.quararen.base.been.im.MsgBean
import com.quararen.base.been.im.MsgGiftMsg
import com.quararen.base.been.im.MsgType
import com.quararen.base.been.im.RedPacketMsg
import com.quararen.base.config.EnvironmentConfig
import com.quararen.base.utils.Base64Utils
import com.quararen.im.ImManager
import com.quararen.im.ImMsgDispatcher
import com.quararen.im.been.ActionMsgBean
import com.quararen.im.been.C2CMsg
import com.quararen.im.parser.C2CimMsgListener
import com.quararen.im.parser.C2cMsgParser
import com.quararen.im.parser.ImMsgInterceptor
import com.quararen.im.parser.SysGroupImParser
import com.quararen.json.JsonUtil
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupManager
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMValueCallBack
import org.json.JSONObject
import java.io.UnsupportedEncodingException

object ImHelper {

    private var unreadTotal = 0  //未读消息总数

    fun init() {
        ImManager.init()
        ImMsgDispatcher.groupInterceptor = createGroupInterceptor()
        ImMsgDispatcher.systemInterceptor = createSystemInterceptor()
        ImMsgDispatcher.c2cListener = object : C2CimMsgListener {
            override fun onC2CMsg(msg: C2CMsg): Boolean {
                unreadTotal++
                return false
            }
        }
        ImMsgDispatcher.textParsers.add(object : SysGroupImParser {
            override fun parse(elem: TIMElem, json: String?): ActionMsgBean? {
                if (TextUtils.isEmpty(json)) {
                    return null
                }
                val jsonObject = JSONObject(json)
                Log.e("GROUP:onNewMsg", json)
                val action = jsonObject.opt("userAction")
                return if (action == MsgType.RED_PACKET_MSG.value
                        || action == MsgType.RED_PACKET_BOARDCAST.value) {
                    JsonUtil.fromJson(json, RedPacketMsg::class.java)
                } else if (action == MsgType.REWADR_LUCK.value
                        || action == MsgType.GIFT.value
                        || action == MsgType.GIFT_CHEST.value
                        || action == MsgType.WINNING_MSG.value
                        || action == MsgType.FULL_SERVICE_SMALL_GIFT.value
                        || action == MsgType.FULL_SERVICE_BIG_REWARD.value
                        || action == MsgType.FULL_SERVICE_GIFT.value) {
                    JsonUtil.fromJson(json, MsgGiftMsg::class.java)
                } else if (action == MsgType.EMOJI.value) {
                    JsonUtil.fromJson(json, EmojiItemMsg::class.java)
                } else if (action == MsgType.FULL_SERVICE_GAME_CCM.value) {
                    JsonUtil.fromJson(json, GameDataBean::class.java)
                } else if (action == MsgType.FULL_SERVICE_GAME_CCM_LOTTERY.value) {
                    JsonUtil.fromJson(json, CCMLotteryMsgBean::class.java)
                } else if (action == MsgType.GIFT_MANY_PEOPLE.value) {
                    JsonUtil.fromJson(json, ManyPGiftMsg::class.java)
                } else if (action == MsgType.REFRESH_MIKE.value) {
                    JsonUtil.fromJson(json, MikeMsg::class.java)
                } else if (action == MsgType.FULL_SERVICE_BALLOON_BANNER.value) {
                    JsonUtil.fromJson(json, BalloonBannerMsg::class.java)
                } else {
                    JsonUtil.fromJson(json, MsgBean::class.java)
                }
            }

        })

        ImMsgDispatcher.systemParsers.add(object : SysGroupImParser {
            override fun parse(elem: TIMElem, json: String?): ActionMsgBean? {
                var bean: ActionMsgBean? = null
                if (elem.type == TIMElemType.GroupSystem) {  //系统
                    val groupSystemElem = elem as TIMGroupSystemElem
                    if (groupSystemElem.subtype.name == "TIM_GROUP_SYSTEM_CUSTOM_INFO") {
                        if (TextUtils.isEmpty(json)) return null

                        Log.e("SYSTEM:onNewMsg", json)

                        try {
                            val out = Base64Utils.decode(json)
                            var decoded: String? = null
                            try {
                                decoded = String(out, Charsets.UTF_8)
                            } catch (e: UnsupportedEncodingException) {
                                e.printStackTrace()
                            }

                            val rootObj = JSONObject(decoded)
                            rootObj.optString("type")
                            val msgBody = rootObj.optString("msgBody")

                            Log.e("SYSTEM:onNewMsg.msgbody", decoded)

                            val msgBodyObj = JSONObject(msgBody)

                            val action = msgBodyObj.opt("userAction")
                            if (action == MsgType.RED_PACKET_MSG.value
                                    || action == MsgType.RED_PACKET_BOARDCAST.value) {
                                bean = JsonUtil.fromJson(msgBody, RedPacketMsg::class.java)
                            } else if (action == MsgType.REWADR_LUCK.value
                                    || action == MsgType.GIFT_CHEST.value
                                    || action == MsgType.WINNING_MSG.value
                                    || action == MsgType.FULL_SERVICE_BIG_REWARD.value
                                    || action == MsgType.FULL_SERVICE_SMALL_GIFT.value
                                    || action == MsgType.FULL_SERVICE_GIFT.value) {
                                bean = JsonUtil.fromJson(msgBody, MsgGiftMsg::class.java)
                            } else if (action == MsgType.EMOJI.value) {
                                bean = JsonUtil.fromJson(msgBody, EmojiItemMsg::class.java)
                            } else if (action == MsgType.FULL_SERVICE_GAME_CCM.value) {
                                bean = JsonUtil.fromJson(msgBody, GameDataBean::class.java)
                            } else if (action == MsgType.FULL_SERVICE_GAME_CCM_LOTTERY.value) {
                                bean = JsonUtil.fromJson(msgBody, CCMLotteryMsgBean::class.java)
                            } else if (action == MsgType.GIFT_MANY_PEOPLE.value) {
                                bean = JsonUtil.fromJson(msgBody, ManyPGiftMsg::class.java)
                            } else if (action == MsgType.FULL_SERVICE_BALLOON_BANNER.value) {
                                bean = JsonUtil.fromJson(msgBody, BalloonBannerMsg::class.java)
                            } else {
                                bean = JsonUtil.fromJson(msgBody, MsgBean::class.java)
                            }

                        } catch (e: Exception) {
                            // 解析失败则忽略该消息
                        }

                    } else if (groupSystemElem.subtype.name == "TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE") {   //删除群
                        bean = MsgBean()
                        Log.e("SYSTEM:onNewMsg", "DELETE_GROUP, ROOM_ID:" + groupSystemElem.groupId)
                        bean.userAction = MsgType.DELETE_GROUP.value
                        val msg = Msg()
                        msg.chatId = groupSystemElem.groupId
                        bean.msg = msg
                    }
                }
                return bean
            }
        })
        ImMsgDispatcher.c2cParsers.add(createC2cParser())
    }

    fun loadConversations(): List<ConversationBean> {

        unreadTotal = 0

        val list = ArrayList<ConversationBean>()

        val manager = TIMManager.getInstance()
        //获取会话列表
        val conversationList = manager.conversationList
        for (conversation in conversationList) {
            if (conversation.type == TIMConversationType.C2C && conversation.peer != TIMManager.getInstance().loginUser) list.add(toConversationBean(conversation))
        }

        notifyUnReadCount(unreadTotal)
        return list
    }

    private fun toConversationBean(conversation: TIMConversation): ConversationBean {
        val bean = ConversationBean()

        bean.user_id = conversation.peer.substring(conversation.peer.indexOf("_") + 1)

        bean.identifier = conversation.peer
        bean.unReadNum = conversation.unreadMessageNum
        bean.nickname = conversation.peer
        bean.face = ""
        bean.gender = 1
        bean.relation = 1
        bean.content = "[未知消息]"
        bean.msgType = 1
        unreadTotal = (bean.unReadNum + unreadTotal).toInt()
        try {
            val msg: TIMMessage = conversation.lastMsg
            bean.time = msg.timestamp()
            for (i in 0..msg.elementCount) {
                val ele = msg.getElement(i)
                val type = ele?.type
                if (type == TIMElemType.Text) {
                    val textElem = ele as TIMTextElem?
                    bean.msgType = 1
                    bean.content = textElem!!.text

                    return bean
                } else if (type == TIMElemType.Image) {    //图片

                    bean.msgType = 2
                    bean.content = "[图片]"
                    return bean
                } else if (type == TIMElemType.Face) {
                    bean.msgType = 4
                    bean.content = "[表情]"
                } else if (type == TIMElemType.Sound) {
                    bean.msgType = 3
                    bean.content = "[语音]"
                } else if (type == TIMElemType.Custom) {
                    val msgBean = MsgUtils.toC2CMsgBean(msg)
                    bean.msgType = msgBean.msgType
                    bean.content = msgBean.txtContent
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bean
    }

    /**
     * 获取聊天详情
     *
     * @param chatId 对方imId
     * @param number 数量
     */
    fun getMessageList(chatId: String, number: Int, callBack: GetLocalMessageCallBack) {
        val conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, TCUtils.addImPrefix(chatId))
        conversation.getMessage(
                number, null, messageListCallBack(callBack, conversation))
    }

    /**
     * 标记全部消息已读
     */
    fun setAllReadMessage(onUnReadMsgListener: OnUnReadMsgListener) {
        val manager = TIMManager.getInstance()
        //获取会话列表
        val conversationList = manager.conversationList
        if (conversationList.size == 0) {
            onUnReadMsgListener.onUnReadCountChanged(-1)
            return
        }
        // Only one-to-one chats are marked; the last of them tells the listeners once.
        val lastC2c = conversationList.indexOfLast { it.type == TIMConversationType.C2C }
        for (i in conversationList.indices) {
            if (conversationList.get(i).type == TIMConversationType.C2C) {
                setReadMessage(conversationList[i].peer, object : TIMCallBack {
                    override fun onError(code: Int, desc: String?) {
                        unreadTotal = 0
                        if (i >= lastC2c) {
                            for (listener in unReadMsgListeners) {
                                listener.onUnReadCountChanged(-1)
                            }
                            onUnReadMsgListener.onUnReadCountChanged(-1)
                        }
                    }

                    override fun onSuccess() {
                        if (i >= lastC2c) {
                            unreadTotal = 0
                            for (listener in unReadMsgListeners) {
                                listener.onUnReadCountChanged(-1)
                            }
                            onUnReadMsgListener.onUnReadCountChanged(-1)
                        }
                    }
                })
            } else if (lastC2c < 0 && i == conversationList.size - 1) {
                onUnReadMsgListener.onUnReadCountChanged(-1)
            }
        }

    }

    /**
     * 标记会话已读
     *
     * @param peer 对方id，不带前缀
     */
    fun markConversationRead(peer: String) {
        setReadMessage(TCUtils.addImPrefix(peer), null)
    }

    /**
     * 设置消息已读
     */
    private fun setReadMessage(peer: String, back: TIMCallBack?) {
        val conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, peer)
        if (back == null) {
            conversation.setReadMessage(null, createReadMessageCallBack())
        } else {
            conversation.setReadMessage(null, back)
        }
    }

    fun interface OnMessageReceiptListener {
        fun onMessageReceipt(msgId: String)
    }

    var messageReceiptListener: OnMessageReceiptListener? = null


    var unReadMsgListeners: ArrayList<OnUnReadMsgListener> = ArrayList()


    fun interface OnUnReadMsgListener {
        /**
         * @param totalCount 返回-1标示没有键的会话
         */
        fun onUnReadCountChanged(totalCount: Int)
    }

    fun addUnReadMsgListener(listener: OnUnReadMsgListener) {
        this.unReadMsgListeners.add(listener)
    }

    fun removeUnReadMsgListener(listener: OnUnReadMsgListener) {
        this.unReadMsgListeners.remove(listener)
    }

    private fun notifyUnReadCount(count: Int) {
        for (listener in unReadMsgListeners) {
            listener.onUnReadCountChanged(count)
        }
    }

    fun deleteConversation(peer: String): Boolean {
        val manager = TIMManager.getInstance()
        return manager.deleteConversationAndLocalMsgs(TIMConversationType.C2C, TCUtils.addImPrefix(peer))
    }

    /**
     * 更新自己的资料，目前只支持更新昵称、头像、性别、等级
     */
    fun updateSelfProfile(nickName: String, gender: String, avatar: String, vipLevel: String, timCallBack: TIMCallBack) {
        val values = HashMap<String, Any>()
        values["Tag_Profile_IM_Nick"] = nickName
        values["Tag_Profile_IM_Gender"] = gender
        values["Tag_Profile_IM_Image"] = avatar
        values["Tag_Profile_IM_Level"] = vipLevel
        TIMFriendshipManager.getInstance().modifySelfProfile(values, timCallBack)
    }

    /**
     * 加入大群
     */
    fun joinImBigGroup() {
        val timGroupManager = TIMGroupManager.getInstance()
        val config = EnvironmentConfig.getInstance()
        timGroupManager.quitGroup(config.imDevelopBean.imBigGroupID, object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                Log.e("IM", "BIG_GROUP QUIT FAILED code:$code msg:$desc")
            }

            override fun onSuccess() {
                val timGroupManager = TIMGroupManager.getInstance()
                val config = EnvironmentConfig.getInstance()
                timGroupManager.applyJoinGroup(config.imDevelopBean.imBigGroupID, "", object : TIMCallBack {
                    override fun onError(code: Int, desc: String?) {
                        Log.e("IM", "GROUPID:" + EnvironmentConfig.getInstance().imDevelopBean.imBigGroupID + "\nBIG GROUP JOIN FAILED code:" + code + " msg:" + desc)
                    }

                    override fun onSuccess() {
                        Log.e("IM", "GROUPID:" + EnvironmentConfig.getInstance().imDevelopBean.imBigGroupID + "\nBIG GROUP JOIN SUCCEED")
                    }
                })
            }
        })

    }

    /** Room messages pass on to the action listeners: nothing is held back. */
    private fun createGroupInterceptor() = object : ImMsgInterceptor {
        override fun intercept(msg: ActionMsgBean) = false
    }

    private fun createSystemInterceptor() = object : ImMsgInterceptor {
        override fun intercept(msg: ActionMsgBean) = false
    }

    /** A one-to-one message's C2CMsg names its sender by uid, without the IM prefix. */
    private fun createC2cParser() = object : C2cMsgParser {
        override fun parse(msg: TIMMessage) = C2CMsg(TCUtils.delImPrefixForString(msg.sender))
    }

    /** Hands the page, oldest first, to the callback; a failure gives an empty page. */
    private fun messageListCallBack(callBack: GetLocalMessageCallBack, conversation: TIMConversation) =
        object : TIMValueCallBack<List<TIMMessage>> {
            override fun onError(code: Int, desc: String?) = callBack.onGetMessages(emptyList())

            override fun onSuccess(msgs: List<TIMMessage>?) =
                callBack.onGetMessages(msgs.orEmpty().reversed().map { MsgUtils.toC2CMsgBean(it) })
        }

    private fun createReadMessageCallBack() = object : TIMCallBack {
        override fun onError(code: Int, desc: String?) {
            Log.e("IM", "READ FAILED code:$code msg:$desc")
        }

        override fun onSuccess() {}
    }
}
