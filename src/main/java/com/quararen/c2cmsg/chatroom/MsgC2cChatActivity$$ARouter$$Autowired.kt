/*
 * When ARouter injects a MsgC2cChatActivity, copies the userId, name and face intent extras into
 * its fields. Each field keeps its current value when its extra, or the whole extras bundle, is
 * absent.
 */
package com.quararen.c2cmsg.chatroom

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

// 从 Intent 的 extras 中注入路由参数
class `MsgC2cChatActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // The cast throws ClassCastException if any other kind of object is passed in.
        val substitute: MsgC2cChatActivity = target as MsgC2cChatActivity
        substitute.userId = substitute.getIntent().getExtras()?.getString("userId", substitute.userId) ?: substitute.userId
        substitute.name = substitute.getIntent().getExtras()?.getString("name", substitute.name) ?: substitute.name
        substitute.face = substitute.getIntent().getExtras()?.getString("face", substitute.face) ?: substitute.face
    }
}
