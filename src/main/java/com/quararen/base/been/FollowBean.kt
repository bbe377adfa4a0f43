package com.quararen.base.been

class FollowBean
