package com.quararen.base.been

class SingleUserInfo
