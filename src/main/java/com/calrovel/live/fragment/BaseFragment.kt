package com.calrovel.live.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** A plain fragment that hears the clicks of the views it is set on: subclasses handle them in onClick. */
open class BaseFragment : Fragment(), View.OnClickListener {

    override fun onClick(v: View) {}
}
