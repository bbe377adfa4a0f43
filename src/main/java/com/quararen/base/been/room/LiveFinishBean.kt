package com.quararen.base.been.room

class LiveFinishBean
