package com.calrovel.live.view

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bumptech.glide.Glide
import com.calrovel.live.R
import com.calrovel.live.activity.WebActivity
import com.calrovel.live.model.WebTransportModel
import com.calrovel.live.utils.SPreferencesTool
import com.calrovel.live.utils.TCUtils
import com.galmeto.base.bean.ActiveModel
import kotlinx.android.synthetic.main.dialog_active.*

/**
 * The activity popup, shown as it is made: its picture and title; tapping it opens the activity's
 * page. Showing it stores today under "showDialog", so it shows once a day.
 */
class DialogActive(context: Context, private val active: ActiveModel) : Dialog(context, R.style.dialogFullScreen) {

    init {
        show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_active)
        SPreferencesTool.getInstance().putString(context, "showDialog", TCUtils.today())
        tv_active_title.text = active.title
        Glide.with(context).load(active.img).into(iv_active)
        iv_active.setOnClickListener {
            dismiss()
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("msgBanner", WebTransportModel(active.url ?: "", active.title))
            context.startActivity(intent)
        }
        iv_active_close.setOnClickListener { dismiss() }
    }
}
