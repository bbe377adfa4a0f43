package com.quararen.gift

import android.app.Application
import com.fenrinor.asbroom.audiolive.AudioRoomManager
import com.hipi.vm.BaseViewModel
import com.hipi.vm.LifeCircleCallBack
import com.quararen.base.been.GiftItemBean
import com.quararen.base.been.GiftMaiweiInfoBean
import com.quararen.base.been.UserInfo
import com.quararen.base.ext.getRepo
import com.quararen.base.ext.launch
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.service.git.GiftReposity
import com.quararen.base.service.income.InComeReposity
import com.quararen.gift.fragment.GiftFragment
import com.quararen.gift.listener.OnSendGiftListener

/** Sends the selected gift of a type to the selected users through the backend, and reads the balance. */
class SendGiftVm(application: Application) : BaseViewModel(application) {
    private val token get() = UserInfoManager.getLoginToken()

    fun getMaiweiInfo(callBack: LifeCircleCallBack<GiftMaiweiInfoBean>) {
        launch({ getRepo(InComeReposity::class.java).getMaiweiInfo(token, "1")?.data?.let { callBack.onResult(it) } })
    }

    /** count GiftFragment.NUM_ALL is "全部"; a refusal for the balance goes to onSendFailed. */
    fun sendGift(type: Int, count: Int, users: List<UserInfo>, listener: OnSendGiftListener) {
        val gift = GiftManager.getSelectedGift(type) ?: return toast("请选择礼物")
        val to = users.filter { it.selected }
        if (to.isEmpty()) return toast("请选择收礼人")
        val num = giftNum(type, count, gift, to.size).toString()
        val uid = UserInfoManager.getUid()
        val getId = to.joinToString(",") { it.uid.toString() }
        val giftId = gift.id.toString()
        val room = AudioRoomManager.roomSession?.roomId.orEmpty()
        val api = getRepo(GiftReposity::class.java).apiService
        launch({
            when (type) {
                1 -> listener.onLuckGiftSent(gift, api.sendRadioLuckyGift(token, "", uid, getId, giftId, room, num, "1")!!)
                3 -> listener.onGuardGiftSent(num.toInt(), api.sendGuardGift(token, num, uid, getId, giftId, room)!!)
                7 -> listener.onGiftSent(api.sendNubleGift(token, num, uid, getId, giftId, room)!!)
                12 -> listener.onChestGiftSent(api.sendTreasureChest(uid, getId, giftId, room)!!.data)
                GiftManager.TYPE_PACK -> listener.onPackGiftSent(num.toInt(), gift, api.sendBackpackGift(token, num, uid, getId, giftId, room)!!)
                else -> listener.onGiftSent(api.sendVoiceGift(uid, num, getId, giftId, room)!!.data)
            }
        }, errBlock = { if (it.code == BALANCE_SHORT) listener.onSendFailed() else toast(it.msg) })
    }

    companion object {
        /** The backend's answer when the balance is short of price × count × recipients. */
        const val BALANCE_SHORT = 402

        /** "全部" (-1) is the pack's whole stock of the gift, or as many luck gifts as the luck coins buy for each. */
        @JvmStatic
        fun giftNum(type: Int, count: Int, gift: GiftItemBean, recipients: Int): Int = when {
            count != GiftFragment.NUM_ALL -> count
            type == GiftManager.TYPE_PACK -> gift.num
            else -> (UserInfoManager.getUserGiftInfo().accountLuckCoin / maxOf(1L, gift.price * recipients)).toInt()
        }
    }
}
