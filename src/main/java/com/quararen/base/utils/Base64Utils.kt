package com.quararen.base.utils

import android.util.Base64

object Base64Utils {
    /** The bytes of standard Base64 text. */
    @JvmStatic
    fun decode(text: String?): ByteArray = Base64.decode(text.orEmpty(), Base64.DEFAULT)
}
