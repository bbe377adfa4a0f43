// Stands in for Anko (org.jetbrains.anko), which no registry serves: the ImageView.imageResource
// and View.backgroundResource properties that the app sets (write-only, as in Anko).
package org.jetbrains.anko

import android.widget.ImageView

var ImageView.imageResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setImageResource(v)

var android.view.View.backgroundResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setBackgroundResource(v)
