package com.quararen.base.been.im

/** The userAction of a room's IM message, by what it tells. */
enum class MsgType(val value: Int) {
    /** The room's group was deleted: the room is closed. */
    DELETE_GROUP(1),

    /** The host put a user on a mic seat (msg.toUserInfo). */
    INVITE_TO_MIC(2),

    RED_PACKET_MSG(3),
    RED_PACKET_BOARDCAST(4),
    REWADR_LUCK(5),
    GIFT_CHEST(6),
    WINNING_MSG(7),
    FULL_SERVICE_SMALL_GIFT(8),
    FULL_SERVICE_BIG_REWARD(9),
    FULL_SERVICE_GIFT(10),
    EMOJI(11),
    FULL_SERVICE_GAME_CCM(12),
    FULL_SERVICE_GAME_CCM_LOTTERY(13),
    GIFT_MANY_PEOPLE(14),
    REFRESH_MIKE(15),
    FULL_SERVICE_BALLOON_BANNER(16)
}
