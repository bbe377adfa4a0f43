package com.galmeto.base

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/** A fragment over the view model VM, which it makes when it is created (none for a raw subclass). */
abstract class BaseFragment<VM : ViewModel> : SimpleBaseFragment() {

    lateinit var viewModel: VM

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var type = javaClass.genericSuperclass
        while (type is Class<*>) type = type.genericSuperclass
        // a subclass that extends BaseFragment raw names no view model and gets none
        if (type !is ParameterizedType) return
        @Suppress("UNCHECKED_CAST")
        val vmClass = type.actualTypeArguments[0] as Class<VM>
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)).get(vmClass)
    }
}
