package com.quararen.base.been

/** The charm values a REFRESH_MIKE message carries. */
class MikeBean : PitMikeBean()
