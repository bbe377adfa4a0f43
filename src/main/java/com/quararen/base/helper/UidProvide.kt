package com.quararen.base.helper

interface UidProvide {
    fun getUid(): String
}
