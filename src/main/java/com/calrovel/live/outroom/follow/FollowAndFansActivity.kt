package com.calrovel.live.outroom.follow

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Where the follow and fans lists of the user whose uid the "userinfo" extra holds would be; the
 * lists are not part of this project, so it shows whose lists it was asked for.
 */
class FollowAndFansActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            id = android.R.id.text1
            gravity = Gravity.CENTER
            text = String.format("关注和粉丝\nID : %s", intent.getStringExtra("userinfo"))
        })
    }
}
