package com.galmeto.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import com.galmeto.base.helper.PermissionHelper

/**
 * A screen: it inflates requestLayoutId, then calls initView, setViewData and observeLiveData in
 * that order.
 */
abstract class SimpleBaseActivity : AppCompatActivity() {

    lateinit var mInflater: LayoutInflater

    val activityContext: Context
        get() = this

    val supportFM: FragmentManager
        get() = supportFragmentManager

    val permissionHelper by lazy { PermissionHelper(this) }

    open fun isToolBarEnable(): Boolean = true

    fun hideToolbar() {
        supportActionBar?.hide()
    }

    open fun onActivityCreateStart(savedInstanceState: Bundle?) = onActivityCreateStart()

    /** Runs first in onCreate, before the activity's own setup: where a screen binds its @vm fields. */
    open fun onActivityCreateStart() {}

    abstract fun requestLayoutId(): Int

    open fun initView(contentView: View?) {}

    open fun setViewData(savedInstanceState: Bundle?) {}

    open fun observeLiveData() {}

    /** Called before the content is made: where a subclass makes what the content needs. */
    protected open fun onContentCreate() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        onActivityCreateStart(savedInstanceState)
        super.onCreate(savedInstanceState)
        if (!isToolBarEnable()) supportActionBar?.hide()
        onContentCreate()
        mInflater = layoutInflater
        val contentView = mInflater.inflate(requestLayoutId(), null)
        setContentView(contentView)
        initView(contentView)
        setViewData(savedInstanceState)
        observeLiveData()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionHelper.onResult(requestCode, grantResults)
    }
}
