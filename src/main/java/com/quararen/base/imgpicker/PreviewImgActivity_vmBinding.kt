/*
 * Creates the ImgVm view model for a PreviewImgActivity and stores it in the activity's vm field.
 */
package com.quararen.base.imgpicker

import com.hipi.vm.createVm

class PreviewImgActivity_vmBinding {
    fun bind(target: PreviewImgActivity) {
        target.vm= target.createVm(ImgVm::class.java)
    }
}
