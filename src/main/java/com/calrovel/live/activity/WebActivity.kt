package com.calrovel.live.activity

import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.R
import com.calrovel.live.model.WebTransportModel
import kotlinx.android.synthetic.main.activity_web.*

/** Shows the web page of the "msgBanner" extra, under its title. */
class WebActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_web)
        val model = intent.getSerializableExtra("msgBanner") as? WebTransportModel ?: WebTransportModel()
        tv_title.text = model.title
        iv_back.setOnClickListener { finish() }
        webView.webViewClient = WebViewClient()
        webView.loadUrl(model.url)
    }
}
