package com.galmeto.base

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.galmeto.base.helper.PermissionHelper
import java.lang.reflect.ParameterizedType

/**
 * A screen over the view model VM: it inflates requestLayoutId, then calls initView, setViewData
 * and observeLiveData in that order.
 */
abstract class BaseActivity<VM : ViewModel> : AppCompatActivity() {

    lateinit var viewModel: VM

    lateinit var mInflater: LayoutInflater

    val activityContext: Context
        get() = this

    val supportFM: FragmentManager
        get() = supportFragmentManager

    val permissionHelper by lazy { PermissionHelper(this) }

    open fun isToolBarEnable(): Boolean = true

    open fun onActivityCreateStart(savedInstanceState: Bundle?) {}

    abstract fun requestLayoutId(): Int

    open fun initView(contentView: View?) {}

    open fun setViewData(savedInstanceState: Bundle?) {}

    open fun observeLiveData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        onActivityCreateStart(savedInstanceState)
        super.onCreate(savedInstanceState)
        if (!isToolBarEnable()) supportActionBar?.hide()
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        @Suppress("UNCHECKED_CAST")
        val vmClass = type.actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(vmClass)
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
