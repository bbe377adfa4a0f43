package com.calrovel.live.model

import java.io.Serializable

/** A web page to open: its address and title. */
class WebTransportModel(var url: String = "", var title: String = "") : Serializable
