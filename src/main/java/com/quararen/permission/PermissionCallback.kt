package com.quararen.permission

/** The answer to a permission request: all granted, or the reason and name of one that was denied. */
interface PermissionCallback {
    fun onGranted()

    fun onDenied(what: String?, permission: String?)
}
