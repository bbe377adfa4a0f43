package com.quararen.base.imgpicker

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.hipi.vm.VmBinding

/** Shows the image it is given (the "url" extra) full screen; a tap closes it. */
class PreviewImgActivity : AppCompatActivity() {

    lateinit var vm: ImgVm

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        VmBinding.bindVm(this)
        val image = ImageView(this).apply { setOnClickListener { finish() } }
        setContentView(image)
        Glide.with(this).load(vm.url).into(image)
    }
}
