package com.calrovel.live.application

import android.content.Intent
import com.calrovel.live.outroom.start.StartActivity
import com.facebook.drawee.backends.pipeline.Fresco
import com.galmeto.base.bean.AnnounceModel
import com.galmeto.base.bean.GiftModel
import com.galmeto.imengine.ImEngine
import com.kding.deviceunique.UUIDUtils
import com.quararen.base.BaseApplication
import com.quararen.base.helper.UserInfoManager
import com.quararen.base.helper.im.ImHelper

/**
 * The application, with the state that the screens share.
 */
class App : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        imei = UUIDUtils.getInstance().go(this)
        FILEPATHHTTP = cacheDir.absolutePath
        // once per process: the IM client's messages reach ImMsgDispatcher and its parsers
        ImHelper.init()
        // the image views of the rooms (seats, emojis) are Fresco's
        Fresco.initialize(this)
    }

    /**
     * Ends the session: logs out of IM and forgets the stored login and user. With toLogin the
     * launch screen then opens in a new task, where the user logs in again.
     */
    fun onAPPLogOut(toLogin: Boolean = true) {
        ImEngine.getInstance().logout()
        UserInfoManager.clearUserInfo()
        if (toLogin) {
            startActivity(Intent(this, StartActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }

    companion object {
        private lateinit var instance: App

        @JvmStatic
        fun getInstance(): App = instance

        /** This device's id, sent with the logins. */
        @JvmField
        var imei = ""

        @JvmField
        var havesendgrab = false

        @JvmField
        var isUnionHost = false

        @JvmField
        var roomalrWatchTime: String? = null

        /** The folder that holds the HTTP cache. */
        @JvmField
        var FILEPATHHTTP = ""

        /** The login's number type, kept for the refreshed user info. */
        @JvmField
        var goodnum_type = 0

        @JvmField
        var cryptCode = 0

        /** The gift list's groups, as the main screen loaded them. */
        @JvmField
        val giftModels = mutableListOf<GiftModel>()

        @JvmField
        val multiLick = mutableListOf<GiftModel>()

        @JvmField
        val specialmultiLick = mutableListOf<GiftModel>()

        @JvmField
        val nobGift = mutableListOf<GiftModel>()

        @JvmField
        val lucklist = mutableListOf<GiftModel>()

        @JvmField
        val pklist = mutableListOf<GiftModel>()

        @JvmField
        val luxuriouslist = mutableListOf<GiftModel>()

        @JvmField
        val speciallist = mutableListOf<GiftModel>()

        @JvmField
        val memberlist = mutableListOf<GiftModel>()

        /** The announcements, as the main screen loaded them. */
        @JvmField
        val listAnnounce = mutableListOf<AnnounceModel>()
    }
}
