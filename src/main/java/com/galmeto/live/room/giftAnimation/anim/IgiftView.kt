package com.galmeto.live.room.giftAnimation.anim

import com.galmeto.base.bean.GiftAnimationModel

/** A view that AnimationFactory hands gifts to (from its worker thread). */
interface IgiftView {
    fun isShowing(): Boolean

    /** The same sender's same gift, which a showing view continues. */
    fun isSameGift(gift: GiftAnimationModel): Boolean

    fun showGift(gift: GiftAnimationModel)

    fun clear()
}
