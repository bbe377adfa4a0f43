/*
 * Holds process-wide chat state in a singleton: the application context, a binding to ChatService,
 * and a flag that turns new-message sounds on or off. init must run first, because it stores the
 * context that the sound and notification code reads through a lateinit field, and it also starts
 * the first bind; the connection stores the bound ChatService in chatHelper. obtainChatHelper
 * returns chatHelper only while the bind flag is set and the field has been assigned. Otherwise
 * it can show a toast and bind again, then returns null, so callers must try again later.
 * onNewMessage handles each incoming message by playing a local audio file and calling
 * TipHelper.shock when sound is on. Two private builders post launcher notifications
 * on separate channels, one with high and one with default importance.
 */
package com.quararen.base.service

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.os.IBinder

import com.quararen.base.AudioPlayer
import com.quararen.base.R
import com.quararen.base.TipHelper
import com.quararen.base.utils.ToastUtil

object ChattingLib {

    /**
     * This field is lateinit, so reading it while unassigned throws; obtainChatHelper checks
     * isInitialized before returning it.
     */
    lateinit var chatHelper: ChatService
    /**
     * First holds bindService's return value, which only says the bind request was accepted. The
     * connection callbacks then overwrite it with true on connect and false on disconnect.
     */
    var isBound: Boolean = false
    /**
     * When false, onNewMessage does nothing.
     */
    var isSoundEnabled: Boolean = true
    /**
     * Set by init. The sound and notification methods all read it, so calling them before init
     * throws UninitializedPropertyAccessException.
     */
    lateinit var context: Application
    var chatSoundPath: String = ""


    fun init(context: Application) {
        this.context = context
        // BIND_AUTO_CREATE makes the system create ChatService if it is not running. The actual
        // connection arrives later, through onServiceConnected.
        isBound = context.bindService(
            Intent(context.applicationContext, ChatService::class.java),
            object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    (service as? ChatService.ChatBinder)?.let { chatHelper = it.service }
                    isBound = true
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                    isBound = false
                }
            },
            Context.BIND_AUTO_CREATE
        )
    }


    /**
     * On a miss, mustShoulToast shows a waiting toast and reconnection repeats the bind. For
     * example, with the defaults and isBound false, no toast appears, a new bind is requested and
     * null is returned. A later call, once onServiceConnected has fired and chatHelper is
     * assigned, gets the service.
     */
    fun obtainChatHelper(
        context: Application,
        mustShoulToast: Boolean = false,
        reconnection: Boolean = true
    ): ChatService? {
        // Both checks are needed, because a bound service with an unassigned field would throw on
        // the read.
        if (isBound) {
            if (::chatHelper.isInitialized) {
                return chatHelper
            }
        }
        if (mustShoulToast) {
            ToastUtil.instance.toast(context, "服务启动出了点小问题，请稍等~")
        }
        if (reconnection) {
            // Each miss with reconnection true registers a fresh ServiceConnection object, so
            // repeated misses issue repeated bind requests.
            isBound = context.bindService(
                Intent(context.applicationContext, ChatService::class.java),
                object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        (service as? ChatService.ChatBinder)?.let { chatHelper = it.service }
                        isBound = true
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        isBound = false
                    }
                },
                Context.BIND_AUTO_CREATE
            )
        }
        return null
    }


    /**
     * Called for each incoming message. Its only effect is the sound step below, and
     * isSoundEnabled decides whether that runs.
     */
    fun onNewMessage(nickName: String, content: String) {
        if (isSoundEnabled) {
            playNewMessageSound()
        }
    }


    /**
     * Plays the bundled mp3 through the AudioPlayer singleton, then calls TipHelper.shock with 500
     * on the same context.
     */
    private fun playNewMessageSound() {
        AudioPlayer.getInstance()
            .playLocal(context, "voice_notify_new_msg.mp3")
        TipHelper.shock(context, 500)
    }



    /**
     * Builds a notification that opens the launcher activity. On API 26 and above, the builder is
     * tied to channel id "456", which is the same id used to create the channel below.
     */
    private fun showPrivateNotification(summary: String, content: String) {
        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, "456")
        } else {
            Notification.Builder(context)
        }
        // ACTION_VIEW with the launcher category and an explicit component, plus NEW_TASK and
        // RESET_TASK_IF_NEEDED, brings the app's task forward the way a launcher tap does.
        // NEW_TASK is required when starting an activity from a non-activity context.
        val intentView = Intent(Intent.ACTION_VIEW)
        intentView.addCategory(Intent.CATEGORY_LAUNCHER)
        intentView.component = ComponentName(
            context.packageName, "com.quararen.audioliving.MainActivity"
        )
        intentView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

        notificationBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ic_app_logo
            )
        )
        notificationBuilder.setContentTitle(summary)
        notificationBuilder.setSmallIcon(R.drawable.ic_app_logo)
        notificationBuilder.setContentText(content)
        notificationBuilder.setAutoCancel(true)
        // Request code 0 with FLAG_UPDATE_CURRENT makes every call reuse one PendingIntent,
        // updated with the latest intent.
        notificationBuilder.setContentIntent(
            PendingIntent.getActivity(
                context,
                0,
                intentView,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        notificationBuilder.setWhen(System.currentTimeMillis())
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is created again on every call. For an id that already exists, the system
        // keeps the channel, so the importance set here only takes effect the first time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //安卓8.0及以上需要通知渠道
            val notificationChannel =
                NotificationChannel("456", "App外私聊消息", NotificationManager.IMPORTANCE_HIGH)
            //指示灯颜色
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.GREEN;
            //是否在桌面icon右上角展示小红点
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // The notify id is fixed, so each new notification replaces the previous one instead of
        // stacking.
        notificationManager.notify(456, notificationBuilder.build())
    }


    /**
     * Built the same way as showPrivateNotification, but uses id "321" with default importance.
     * This keeps the two kinds of notification on separate channels, and each replaces only its
     * own kind.
     */
    private fun showInAppNotification(summary: String, content: String) {
        val notificationBuilder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, "321")
        } else {
            Notification.Builder(context)
        }
        val intentView = Intent(Intent.ACTION_VIEW)
        intentView.addCategory(Intent.CATEGORY_LAUNCHER)
        intentView.component = ComponentName(
            context.packageName, "com.quararen.audioliving.MainActivity"
        )
        intentView.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)

        notificationBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.drawable.ic_app_logo
            )
        )
        notificationBuilder.setContentTitle(summary)
        notificationBuilder.setSmallIcon(R.drawable.ic_app_logo)
        notificationBuilder.setContentText(content)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setContentIntent(
            PendingIntent.getActivity(
                context,
                0,
                intentView,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        notificationBuilder.setWhen(System.currentTimeMillis())
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //安卓8.0及以上需要通知渠道
            val notificationChannel =
                NotificationChannel("321", "App内私聊消息", NotificationManager.IMPORTANCE_DEFAULT)
            //指示灯颜色
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.GREEN;
            //是否在桌面icon右上角展示小红点
            notificationChannel.setShowBadge(false)
            notificationManager.createNotificationChannel(notificationChannel)
        }
        notificationManager.notify(321, notificationBuilder.build())
    }
}
