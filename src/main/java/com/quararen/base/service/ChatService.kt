package com.quararen.base.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.quararen.base.R

/**
 * The chat service that ChattingLib binds to: its binder hands the service itself to the caller,
 * which keeps it in the foreground with buildNotification's notice while the app is in use.
 */
class ChatService : Service() {

    inner class ChatBinder : Binder() {
        val service: ChatService
            get() = this@ChatService
    }

    private val binder = ChatBinder()

    override fun onBind(intent: Intent?): IBinder = binder

    /** The ongoing notice of the app's chat, on its own channel ("chat_service"). */
    fun buildNotification(): Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel("chat_service", "聊天服务", NotificationManager.IMPORTANCE_LOW)
            (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            Notification.Builder(this, "chat_service")
        } else {
            Notification.Builder(this)
        }
        return builder.setSmallIcon(R.drawable.ic_app_logo)
            .setContentTitle(getString(R.string.app_name))
            .setContentText("正在运行")
            .setOngoing(true)
            .build()
    }
}
