/*
 * Makes a DialogFragment's window fill the screen from the top edge, using the inherited
 * dimAmount, and strips the dialog's title bar and default background before any view exists.
 */
package com.quararen.idialog.gravity

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import com.quararen.idialog.setGravity

internal class HeightFullScreenDialogGravityHandler(dialogFragment: DialogFragment): BaseDialogGravityHandler(dialogFragment) {
    /**
     * Left empty, so this handler does nothing when the owner is created.
     */
    override fun onCreate(owner: LifecycleOwner) {}

    override fun applyGravity(window: Window) {
        // Both sizes are MATCH_PARENT, so gravity only anchors the window at the top.
        window.setGravity(
            Gravity.TOP,
            dimAmount,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //去掉dialog边框
        dialogFragment.dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        // 去掉dialog的默认背景
        dialogFragment.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Returns null, so this handler supplies no content view.
        return null
    }
}
