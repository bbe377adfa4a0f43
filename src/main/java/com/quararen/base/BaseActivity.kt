/*
 * Gives every screen the same look and loading behaviour. It centres the title, turns the toolbar
 * off with a transparent background, and puts the status bar into light mode. It also shows or
 * hides one shared LoadingDialog on request.
 */
package com.quararen.base

import android.graphics.drawable.Drawable
import com.fenrinor.base_mvvm.mvvm.BaseVmActivity
import com.quararen.base.dialog.LoadingDialog
import com.quararen.ut.StatusBarUtil

abstract class BaseActivity : BaseVmActivity() {


    /**
     * 设置toolbar的样式
     */
    override fun isTitleCenter(): Boolean{
        return true
    }


    override fun requestToolBarBackground(): Drawable? {
        // Loading a colour resource through getDrawable yields a plain transparent colour
        // drawable.
        return resources.getDrawable(R.color.transparent)
    }

    override fun isToolBarEnable(): Boolean{
        return false
    }

    override fun initViewData() {
        StatusBarUtil.setLightMode(this, true)
    }

    /**
     * One LoadingDialog per activity, created only the first time showLoading is called.
     */
    private val loadingDialogLazy = lazy { LoadingDialog() }

    override fun showLoading(toShow: Boolean) {
        if (toShow) {
            getLoadingDialog().show(supportFragmentManager, "")
        } else {
            // Hiding only dismisses a dialog that is currently showing, so repeated false calls do
            // nothing.
            if (getLoadingDialog() != null && getLoadingDialog().dialog != null && getLoadingDialog().dialog!!.isShowing) {
                getLoadingDialog().dialog!!.dismiss()
            }
        }
    }

    private fun getLoadingDialog(): LoadingDialog {
        return loadingDialogLazy.value
    }

}
