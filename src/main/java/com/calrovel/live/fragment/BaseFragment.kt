package com.calrovel.live.fragment

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment

/** A plain fragment that hears the clicks of the views it is set on: subclasses handle them in onClick. */
open class BaseFragment : Fragment(), View.OnClickListener {

    /** Runs posted work on the main thread; subclasses clear it as their view goes. */
    @JvmField
    protected val handler = Handler(Looper.getMainLooper())

    override fun onClick(v: View) {}
}
