/*
 * A singleton that asks the activity for one image through a one-shot GetContent launcher.
 */
package com.quararen.base.imgpicker

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

/** Picks an image from the phone's documents; the callback gets its address. */
class PhotoUtils private constructor() {

    fun selectPhoto(activity: ComponentActivity, callback: (String) -> Unit) {
        var launcher: ActivityResultLauncher<String>? = null
        // The launcher unregisters itself inside its own result callback, so it must be a var
        // declared before registering. A cancelled pick gives a null uri and never reaches
        // callback.
        launcher = activity.activityResultRegistry.register("selectPhoto", ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            uri?.let { callback(it.toString()) }
        }
        launcher.launch("image/*")
    }

    companion object {
        private val instance = PhotoUtils()

        @JvmStatic
        fun getInstance() = instance
    }
}
