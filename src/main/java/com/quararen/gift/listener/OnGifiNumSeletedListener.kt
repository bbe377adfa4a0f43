/*
 * Receives the chosen count option's text from GiftNumSelectPopWindow.
 */
package com.quararen.gift.listener

interface OnGifiNumSeletedListener {
    fun onNumSelected(num: String)
}
