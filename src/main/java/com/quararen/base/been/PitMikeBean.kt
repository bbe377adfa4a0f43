package com.quararen.base.been

class PitMikeBean
