/*
 * Builds a screen whose layout can sit under a toolbar made in code, with no toolbar from the
 * layout itself. onCreate binds the view models before anything else, then inflates and places the
 * content, and only then runs observeLiveData followed by initViewData. Subclasses change the
 * result only through the open hooks.
 */
package com.fenrinor.base_mvvm.mvvm

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import android.widget.LinearLayout
import android.widget.TextView
import com.hipi.vm.LoadingObserverView
import com.hipi.vm.VmBinding

/**
 * A screen with its @vm view models bound: getLayoutId's content, under a toolbar with the
 * screen's title where isToolBarEnable, then observeLiveData and initViewData.
 */
abstract class BaseVmActivity : AppCompatActivity(), LoadingObserverView {

    abstract fun getLayoutId(): Int

    open fun isToolBarEnable(): Boolean = true

    open fun isTitleCenter(): Boolean = false

    open fun requestToolBarBackground(): Drawable? = null

    open fun observeLiveData() {}

    open fun initViewData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding comes first so that observeLiveData and initViewData can already reach the bound
        // view models.
        VmBinding.bindVm(this)
        // Inflating with a null parent drops the layout root's own layout params, so the size
        // comes from whichever container adds it below.
        val content = layoutInflater.inflate(getLayoutId(), null)
        if (isToolBarEnable()) {
            val toolbar = Toolbar(this)
            requestToolBarBackground()?.let { toolbar.background = it }
            val title = TextView(this).apply { text = this@BaseVmActivity.title }
            toolbar.addView(title, Toolbar.LayoutParams(if (isTitleCenter()) Gravity.CENTER else Gravity.START))
            setContentView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(toolbar)
                // A height of 0 with weight 1 gives the content all the height left under the
                // toolbar.
                addView(content, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            })
        } else {
            setContentView(content)
        }
        // Observers are registered before initViewData, so values it posts already reach them.
        observeLiveData()
        initViewData()
    }
}
