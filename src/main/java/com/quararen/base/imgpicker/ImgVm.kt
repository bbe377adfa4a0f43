package com.quararen.base.imgpicker

import android.app.Application
import android.os.Bundle
import com.hipi.vm.BaseViewModel

/** The image that PreviewImgActivity shows: the address in its "url" extra. */
class ImgVm(application: Application, bundle: Bundle?) : BaseViewModel(application, bundle) {
    val url: String? = bundle?.getString("url")
}
