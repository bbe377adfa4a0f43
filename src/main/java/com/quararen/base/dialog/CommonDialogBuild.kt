/*
 * Fluent builder whose setters each store one value and return the builder so calls chain. build()
 * needs a context and sets the listener on the dialog after constructing it.
 */
package com.quararen.base.dialog

import android.content.Context

/**
 * Collects a CommonDialog's texts and listener; build() makes the dialog, whose cancel button
 * shows only when given a text.
 */
class CommonDialogBuild {
    /**
     * Null until setContext; build() throws IllegalArgumentException with "setContext first" if it
     * is still null.
     */
    private var context: Context? = null
    private var title = ""
    private var content = ""
    private var cancelText = ""
    private var confirmText = ""
    private var listener: CommonDialogListener? = null

    fun setContext(context: Context?) = apply { this.context = context }

    fun setTitle(title: String) = apply { this.title = title }

    fun setContent(content: String) = apply { this.content = content }

    /**
     * Alias of setContent; whichever of the two is called last wins.
     */
    fun setMessage(message: String) = setContent(message)

    fun setCancelText(cancelText: String) = apply { this.cancelText = cancelText }

    fun setConfirmText(confirmText: String) = apply { this.confirmText = confirmText }

    fun setListener(listener: CommonDialogListener) = apply { this.listener = listener }

    /**
     * The listener is null when setListener was never called, and it is handed on to the dialog as
     * is.
     */
    fun build(): CommonDialog =
        CommonDialog(requireNotNull(context) { "setContext first" }, title, content, cancelText, confirmText, cancelText.isEmpty())
            .apply { setListener(listener) }
}
