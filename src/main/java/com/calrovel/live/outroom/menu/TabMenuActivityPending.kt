/*
 * Stands in for TabMenuActivity.kt, which the pom leaves out of the build until it compiles; it is
 * removed when that file comes in. It shows that the login landed.
 */
package com.calrovel.live.outroom.menu

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quararen.base.helper.UserInfoManager

class TabMenuActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { text = "uid " + UserInfoManager.getUid() })
    }
}
