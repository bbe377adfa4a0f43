package com.calrovel.live.room.view.addiction

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The anti-addiction reminder: it adds up, per user and day, the time that the lifecycle it
 * observes is resumed, and shows its text from the first resume after LIMIT_MS of one day; until
 * then it is gone.
 */
class PreventAddictionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), LifecycleEventObserver {

    private val prefs = context.getSharedPreferences("prevent_addiction", Context.MODE_PRIVATE)
    private var uid = ""
    private var resumedAt = 0L

    init {
        visibility = GONE
    }

    fun setUid(uid: String) {
        this.uid = uid
    }

    private fun key() = uid + "_" + SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                resumedAt = System.currentTimeMillis()
                visibility = if (prefs.getLong(key(), 0) >= LIMIT_MS) VISIBLE else GONE
            }
            Lifecycle.Event.ON_PAUSE -> {
                val used = prefs.getLong(key(), 0) + System.currentTimeMillis() - resumedAt
                prefs.edit().putLong(key(), used).apply()
            }
            else -> {}
        }
    }

    companion object {
        const val LIMIT_MS = 40 * 60 * 1000L
    }
}
