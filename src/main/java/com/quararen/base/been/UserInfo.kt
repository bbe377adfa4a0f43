package com.quararen.base.been

class UserInfo
