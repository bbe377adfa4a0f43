package com.quararen.base.been

class UserGiftInfo
