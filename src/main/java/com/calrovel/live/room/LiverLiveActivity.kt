package com.calrovel.live.room

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.R
import kotlinx.android.synthetic.main.activity_liver_live.*

/** The broadcaster's video live screen for a room id (video live is not part of this app: it shows the room). */
class LiverLiveActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_liver_live)
        tv_live_room_id.text = intent.getStringExtra(ROOM_ID)
    }

    companion object {
        private const val ROOM_ID = "avRoomId"

        @JvmStatic
        fun startToLiverLive(context: Context, avRoomId: String) {
            context.startActivity(Intent(context, LiverLiveActivity::class.java).putExtra(ROOM_ID, avRoomId))
        }
    }
}
