/*
 * The screen opens either from start, which carries a WebTransportModel in "msgBanner", or by the
 * "/zs/web" route with plain "web_url" and "web_title" strings. onCreate uses the model when there
 * is one and otherwise builds one from the strings.
 */
package com.calrovel.live.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.calrovel.live.R
import com.calrovel.live.model.WebTransportModel
import kotlinx.android.synthetic.main.activity_web.*

/** Shows the web page of the "msgBanner" extra (or of the route's web_url), under its title. */
@Route(path = "/zs/web")
class WebActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context?, url: String, title: String) =
            context?.startActivity(Intent(context, WebActivity::class.java).putExtra("msgBanner", WebTransportModel(url, title)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        setContentView(R.layout.activity_web)
        // A missing extra, or one that is not a WebTransportModel, falls back to the route
        // strings, and a missing string becomes empty.
        val model = intent.getSerializableExtra("msgBanner") as? WebTransportModel
            ?: WebTransportModel(intent.getStringExtra("web_url").orEmpty(), intent.getStringExtra("web_title").orEmpty())
        tv_title.text = model.title
        iv_back.setOnClickListener { finish() }
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // going to another app.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(model.url)
    }
}
