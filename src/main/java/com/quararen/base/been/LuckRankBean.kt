package com.quararen.base.been

class LuckRankBean
