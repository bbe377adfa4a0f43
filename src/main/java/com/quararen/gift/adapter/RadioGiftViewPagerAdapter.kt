/*
 * Supplies the six gift pages of a radio room by position. Positions 0 and 2 get their own
 * fragment classes, and every other position gets a BaseChildFragment for the type found at that
 * index.
 */
package com.quararen.gift.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.quararen.gift.GiftManager
import com.quararen.gift.fragment.BaseChildFragment
import com.quararen.gift.fragment.GuardGiftFragment
import com.quararen.gift.fragment.LuckGiftFragment

/** A radio room's gift pages, in GiftFragment's tab order: luck, normal, guard, chest, noble, pack. */
class RadioGiftViewPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = 6

    /**
     * The 0 entries at indexes 0 and 2 of the array are never read, because those positions return
     * earlier. For example, position 4 gives type 7, and position 5 gives the pack type.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> LuckGiftFragment.newInstance()
        2 -> GuardGiftFragment.newInstance()
        else -> BaseChildFragment.newInstance(intArrayOf(0, 11, 0, 12, 7, GiftManager.TYPE_PACK)[position])
    }
}
