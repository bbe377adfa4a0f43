/*
 * Sends a code to the entered phone number and logs in with the phone and code through
 * StartViewModel. The answers to sendCode and codeLogin come back as CommonParseModels on the code
 * and login LiveData. HttpFunction.isSuccess judges each one and accepts only the code 200.
 */
package com.calrovel.live.activity

import android.content.Intent
import android.view.View
import androidx.lifecycle.Observer
import com.calrovel.live.R
import com.calrovel.live.funaction.HttpFunction
import com.calrovel.live.outroom.menu.TabMenuActivity
import com.calrovel.live.outroom.viewmodel.StartViewModel
import com.calrovel.live.utils.ToastUtils
import com.galmeto.base.BaseActivity
import com.quararen.base.helper.UserInfoManager
import kotlinx.android.synthetic.main.activity_login.*

/** Code login: a phone number, the code the backend sends to it, and the login. */
open class LoginSendCodeActivity : BaseActivity<StartViewModel>() {

    override fun isToolBarEnable(): Boolean = false

    override fun requestLayoutId(): Int = R.layout.activity_login

    override fun initView(contentView: View?) {
        iv_back.setOnClickListener { finish() }
        btn_send_code.setOnClickListener {
            val phone = et_phone.text.toString().trim()
            // The input is trimmed, so a number made only of spaces counts as empty and sends no
            // request.
            if (phone.isEmpty()) ToastUtils.show(this, getString(R.string.login_phone_empty)) else viewModel.sendCode(phone)
        }
        btn_login.setOnClickListener {
            val phone = et_phone.text.toString().trim()
            val code = et_code.text.toString().trim()
            // The phone is checked first, so with both fields empty only the phone message shows.
            when {
                phone.isEmpty() -> ToastUtils.show(this, getString(R.string.login_phone_empty))
                code.isEmpty() -> ToastUtils.show(this, getString(R.string.login_code_empty))
                else -> viewModel.codeLogin(phone, code)
            }
        }
    }

    override fun observeLiveData() {
        viewModel.getCodeLiveData().observe(this, Observer {
            // A failure toasts the model's message, which for a failed request is the exception's
            // msg.
            ToastUtils.show(this, if (HttpFunction.isSuccess(it.code.toString())) getString(R.string.login_code_sent) else it.message)
        })
        viewModel.getLoginLiveData().observe(this, Observer {
            if (HttpFunction.isSuccess(it.code.toString())) {
                UserInfoManager.updateLoginModel(it.data)
                // Clearing the task removes this screen and any screen below it, so pressing back
                // on the main screen leaves the app.
                startActivity(Intent(this, TabMenuActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                finish()
            } else {
                ToastUtils.show(this, it.message)
            }
        })
    }
}
