package com.quararen.base.been

class ReconnectionBean
