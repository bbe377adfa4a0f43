package com.quararen.base.been

class BlackUserBean
