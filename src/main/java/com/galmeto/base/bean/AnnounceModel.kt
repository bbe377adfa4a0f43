package com.galmeto.base.bean

/** An announcement of the backend's. */
class AnnounceModel(var id: String = "", var title: String = "", var content: String = "")
