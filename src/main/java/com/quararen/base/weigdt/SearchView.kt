/*
 * Makes an edit text into a one-line search box. The keyboard shows a search key, and pressing it
 * passes the trimmed text to the search listener. A text watcher calls the clear listener each
 * time the content becomes empty. Each listener is a single slot, so setting one replaces the one
 * before.
 */
package com.quararen.base.weigdt

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

/** A one-line search field: the keyboard's search key hands on the text, emptying the field calls the clear listener. */
class SearchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    private var onSearchListener: OnSearchListener? = null
    private var onClearListener: OnClearListener? = null

    init {
        setSingleLine()
        imeOptions = EditorInfo.IME_ACTION_SEARCH
        setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) onSearchListener?.onSearch(text.toString().trim())
            // Returns true only for the search action, which marks it as handled; any other editor
            // action stays with the default handling.
            actionId == EditorInfo.IME_ACTION_SEARCH
        }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // This runs after every edit that leaves the field empty, including text set to
                // empty from code, not only a user deleting the text.
                if (s.isNullOrEmpty()) onClearListener?.onClear()
            }
        })
    }

    fun setOnSearchListener(listener: OnSearchListener) {
        onSearchListener = listener
    }

    fun setOnClearListener(listener: OnClearListener) {
        onClearListener = listener
    }

    fun interface OnSearchListener {
        fun onSearch(text: String)
    }

    fun interface OnClearListener {
        fun onClear()
    }
}
