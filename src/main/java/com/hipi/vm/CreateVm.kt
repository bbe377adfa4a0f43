/*
 * Builds view models through a ViewModelProvider factory that uses reflection. The factory tries
 * an (Application, Bundle) constructor with the owner's arguments first, then falls back to an
 * (Application) one. The provider keeps one instance per class for each owner, so a later call for
 * the same class returns the existing instance.
 */
package com.hipi.vm

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.fenrinor.vmannotation.VmType

/**
 * A view model of the owner's, made with the application and the owner's arguments (a fragment's
 * arguments, an activity's extras) where its class takes them.
 */
fun <T : ViewModel> createVm(owner: ViewModelStoreOwner, clazz: Class<T>, type: VmType = VmType.FROM_NEW): T {
    // Only fragments and activities are accepted; any other owner throws IllegalStateException.
    val (application, arguments) = when (owner) {
        is Fragment -> owner.requireActivity().application to owner.arguments
        is Activity -> owner.application to owner.intent?.extras
        else -> error("no application for $owner")
    }
    val factory = object : ViewModelProvider.Factory {
        override fun <V : ViewModel> create(modelClass: Class<V>): V = try {
            modelClass.getConstructor(Application::class.java, Bundle::class.java).newInstance(application, arguments)
        } catch (e: NoSuchMethodException) {
            // A class that has neither constructor throws NoSuchMethodException from this
            // fallback.
            modelClass.getConstructor(Application::class.java).newInstance(application)
        }
    }
    return ViewModelProvider(owner, factory).get(clazz)
}

@JvmName("createVmOf")
fun <T : ViewModel> ViewModelStoreOwner.createVm(clazz: Class<T>, type: VmType = VmType.FROM_NEW): T =
    createVm(this, clazz, type)

