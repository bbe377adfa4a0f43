package com.galmeto.base.bean

/** A switch of the backend's config. */
class SwitchModel(val isSwitchs: Boolean)
