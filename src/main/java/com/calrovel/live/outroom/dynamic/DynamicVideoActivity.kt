package com.calrovel.live.outroom.dynamic

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.R
import com.galmeto.base.bean.DynamicBean
import kotlinx.android.synthetic.main.activity_dynamic_video.*

/** Shows a video post of the "dynamicData" extra: its text as the title and its video address. */
class DynamicVideoActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_dynamic_video)
        val bean = intent.getParcelableExtra<DynamicBean>("dynamicData") ?: DynamicBean()
        tv_title.text = bean.sign
        tv_video_url.text = bean.content
        iv_back.setOnClickListener { finish() }
    }
}
