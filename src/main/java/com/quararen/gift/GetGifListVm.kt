package com.quararen.gift

import android.app.Application
import com.hipi.vm.BaseViewModel

/** The gift list's view model of a screen; the main screen binds it and loads the list through its own. */
class GetGifListVm(application: Application) : BaseViewModel(application)
