package com.calrovel.live.fragment

import android.view.Gravity
import com.calrovel.live.R
import com.fenrinor.happy_dialog.BaseDialogFragment
import kotlinx.android.synthetic.main.dialog_secret.*

/** The choice of how to go live, voice or video, from the bottom; the choice goes to the listener. */
class SecretFragmentDialog : BaseDialogFragment() {

    interface SecretDialogListener {
        fun onVoiceLive()

        fun onVideoLive()
    }

    private var secretListener: SecretDialogListener? = null

    fun setListener(listener: SecretDialogListener) {
        secretListener = listener
    }

    override fun getViewLayoutId(): Int = R.layout.dialog_secret

    override fun init() {
        withGravity(Gravity.BOTTOM)
        btn_voice_live.setOnClickListener {
            dismiss()
            secretListener?.onVoiceLive()
        }
        btn_video_live.setOnClickListener {
            dismiss()
            secretListener?.onVideoLive()
        }
        btn_live_cancel.setOnClickListener { dismiss() }
    }
}
