package com.calrovel.live.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.DegradeService
import com.quararen.base.cons.RouterConstant

/**
 * ARouter tells it of each path that no class declares: those screens are not part of this project,
 * so the plain FragmentMgrActivity opens, showing the path it was asked for.
 */
@Route(path = RouterConstant.Main.degradePath)
class MissingRouteService : DegradeService {
    private lateinit var app: Context

    override fun init(context: Context) {
        app = context
    }

    override fun onLost(context: Context?, postcard: Postcard) {
        val from = context ?: app
        val intent = Intent(from, FragmentMgrActivity::class.java).putExtra("FRAGMENTNAME", postcard.path)
        from.startActivity(if (from is Activity) intent else intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
