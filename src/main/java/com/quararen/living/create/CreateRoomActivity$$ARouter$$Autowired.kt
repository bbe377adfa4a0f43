/*
 * Copies route extras into a CreateRoomActivity. The chat_id extra becomes chatId and the type
 * extra becomes type, and each keeps the field's current value when its extra is absent.
 */
package com.quararen.living.create

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

/**
 *@Description 从 intent 中注入 CreateRoomActivity 的 @Autowired 字段
 */
public class `CreateRoomActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute: CreateRoomActivity = target as CreateRoomActivity
    val extras = substitute.intent?.extras
    // With no extras bundle, chatId keeps its current value; with a bundle that lacks the key, it
    // falls back to that same value.
    substitute.chatId = if (null == extras) substitute.chatId?: "" else extras.getString("chat_id",
        substitute.chatId?: "")
    substitute.type = substitute.intent.getIntExtra("type", substitute.type)
  }
}
