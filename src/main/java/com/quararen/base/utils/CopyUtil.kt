/*
 * Copies plain text to the system clipboard under the label "text".
 */
package com.quararen.base.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** Puts text on the clipboard. */
object CopyUtil {
    @JvmStatic
    fun copyText(text: String, context: Context?) {
        // A null context or a missing clipboard service makes the call do nothing.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager ?: return
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }
}
