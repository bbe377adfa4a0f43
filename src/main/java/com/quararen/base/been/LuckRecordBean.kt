package com.quararen.base.been

class LuckRecordBean
