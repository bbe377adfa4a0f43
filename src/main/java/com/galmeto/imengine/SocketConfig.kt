package com.galmeto.imengine

/** The IM settings the engine starts with: the big group every user joins, and the IM app id. */
abstract class SocketConfig(val bigGroupId: String, val appId: Int)
