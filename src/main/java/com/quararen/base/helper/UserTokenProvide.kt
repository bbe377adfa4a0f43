package com.quararen.base.helper

interface UserTokenProvide {
    fun getLoginToken(): String
}
