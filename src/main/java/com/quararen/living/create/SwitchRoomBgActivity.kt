/*
 * Builds a single-choice ListView in code, with two names matched by position to two drawable
 * resources. The chosen one goes back as a resource URI string and the activity finishes.
 */
package com.quararen.living.create

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.quararen.living.R

/** The room backgrounds to choose from, the current one (url) checked; a tap answers it as roomBg. */
@Route(path = "/liveroom/switchRoomBg")
class SwitchRoomBgActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val names = listOf("派对", "星空")
        val bgs = listOf(R.drawable.game_bg_02, R.drawable.start_bg).map { "android.resource://$packageName/$it" }
        setContentView(ListView(this).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_single_choice, names)
            choiceMode = ListView.CHOICE_MODE_SINGLE
            // The current background is recognised only by an exact string match with one of these
            // URIs.
            setItemChecked(bgs.indexOf(intent.getStringExtra("url")), true)
            setOnItemClickListener { _, _, position, _ ->
                setResult(RESULT_OK, Intent().putExtra("roomBg", bgs[position]))
                finish()
            }
        })
    }
}
