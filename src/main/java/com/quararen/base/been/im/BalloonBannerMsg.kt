/*
 * A room message, as MsgBean, that adds no fields of its own.
 */
package com.quararen.base.been.im


class BalloonBannerMsg : MsgBean()
