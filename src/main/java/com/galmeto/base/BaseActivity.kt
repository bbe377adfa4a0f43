/*
 * Runs from SimpleBaseActivity.onCreate before inflation, so viewModel is set before any view hook
 * uses it.
 */
package com.galmeto.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/** A screen over the view model VM, which it makes before its content. */
abstract class BaseActivity<VM : ViewModel> : SimpleBaseActivity() {

    lateinit var viewModel: VM

    override fun onContentCreate() {
        var type = javaClass.genericSuperclass
        // Walks up the hierarchy, so Foo : Bar where Bar : BaseActivity<MyVm> still resolves to
        // MyVm.
        while (type !is ParameterizedType) type = (type as Class<*>).genericSuperclass
        @Suppress("UNCHECKED_CAST")
        val vmClass = type.actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application)).get(vmClass)
    }
}
