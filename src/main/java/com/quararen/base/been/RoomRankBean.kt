package com.quararen.base.been

class RoomRankBean
