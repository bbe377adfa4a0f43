package com.calrovel.live.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calrovel.live.R
import kotlinx.android.synthetic.main.activity_identity_auth.*

/**
 * Identity verification before a video live. There is no verification service here: confirming
 * answers result code 304 (verified), which the caller takes as a passed verification.
 */
class IdentityAuthPerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_identity_auth)
        btn_auth_confirm.setOnClickListener {
            setResult(304)
            finish()
        }
    }
}
