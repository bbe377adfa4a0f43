package com.quararen.base.weigdt

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A TextView in the DIN Condensed Bold face of the assets (numbers: charm, counts). */
class DCBTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatTextView(context, attrs, defStyle) {

    init {
        typeface = face ?: Typeface.createFromAsset(context.assets, "DINCond-Bold.otf").also { face = it }
    }

    private companion object {
        var face: Typeface? = null
    }
}
