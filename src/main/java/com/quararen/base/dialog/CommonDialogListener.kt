package com.quararen.base.dialog

/** What CommonDialog's buttons report; each does nothing unless overridden. */
interface CommonDialogListener {
    fun onConfirm() {}

    fun onCancel() {}
}
