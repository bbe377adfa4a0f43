/*
 * Gives a party room's gift panel two pages. Each page is a BaseChildFragment for the gift type
 * found at that position in types. Only the visible page is resumed.
 */
package com.quararen.gift.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.quararen.gift.fragment.BaseChildFragment

/** A party room's gift pages: normal (11) and chest (12). */
class PartyGiftViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Page order follows this array: position 0 is type 11 and position 1 is type 12.
     */
    private val types = intArrayOf(11, 12)

    override fun getCount() = types.size

    override fun getItem(position: Int): Fragment = BaseChildFragment.newInstance(types[position])
}
