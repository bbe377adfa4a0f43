package com.calrovel.live.model

import java.io.Serializable

/** A web page to open: its address and title, and for a pay page the paying user's id (agentId). */
class WebTransportModel(var url: String = "", var title: String = "", var agentId: String = "") : Serializable
