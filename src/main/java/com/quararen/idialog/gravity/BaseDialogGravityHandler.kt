// The base of the dialog gravity handlers. Added
// to a DialogFragment's lifecycle it calls onCreate when the fragment is created and applyGravity
// with the dialog's window each time the fragment starts; dimAmount is how dark the screen behind
// the dialog gets (0 clear, 1 black).
package com.quararen.idialog.gravity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

abstract class BaseDialogGravityHandler(val dialogFragment: DialogFragment) : LifecycleEventObserver {
    var dimAmount = 0.5f

    open fun onCreate(owner: LifecycleOwner) {}

    abstract fun applyGravity(window: Window)

    /** A handler may give the dialog's content view; null leaves it to the fragment. */
    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = null

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_CREATE -> onCreate(source)
            Lifecycle.Event.ON_START -> dialogFragment.dialog?.window?.let { applyGravity(it) }
            else -> {}
        }
    }
}
