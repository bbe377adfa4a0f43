package com.calrovel.live.room.dialog

import android.webkit.WebView
import android.webkit.WebViewClient
import com.calrovel.live.R
import com.calrovel.live.model.WebTransportModel
import com.fenrinor.happy_dialog.BaseDialogFragment

/** The first-charge pay page in a web view: the model's url, with its agentId as a parameter. */
class FirstChargePayWebDialog : BaseDialogFragment() {

    private var webModel = WebTransportModel()

    fun setWebModel(model: WebTransportModel) {
        webModel = model
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_first_charge_pay_web

    override fun init() {
        requireView().findViewById<WebView>(R.id.web_pay).apply {
            webViewClient = WebViewClient()
            loadUrl(webModel.url + "?agentId=" + webModel.agentId)
        }
    }
}
