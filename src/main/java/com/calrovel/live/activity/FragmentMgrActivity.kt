package com.calrovel.live.activity

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity

/**
 * Where the screens named by the "FRAGMENTNAME" extra (the profile editor, the settings) would be
 * hosted; those screens are not part of this project, so it shows the name it was asked for.
 */
class FragmentMgrActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply {
            id = android.R.id.text1
            gravity = Gravity.CENTER
            text = intent.getStringExtra("FRAGMENTNAME")
        })
    }
}
