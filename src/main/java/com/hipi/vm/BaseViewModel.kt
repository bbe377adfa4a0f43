package com.hipi.vm

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * A view model with the screen's arguments, a toast and a loading state that the screen shows.
 */
open class BaseViewModel(application: Application, val bundle: Bundle? = null) : AndroidViewModel(application) {

    val showLoadingCall = MutableLiveData<Boolean>()

    val appContext: Context get() = getApplication()

    fun toast(msg: String?) {
        if (!msg.isNullOrEmpty()) Toast.makeText(getApplication(), msg, Toast.LENGTH_SHORT).show()
    }

    fun showLoading(show: Boolean) = showLoadingCall.postValue(show)
}
