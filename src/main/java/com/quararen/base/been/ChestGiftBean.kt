package com.quararen.base.been

class ChestGiftBean
