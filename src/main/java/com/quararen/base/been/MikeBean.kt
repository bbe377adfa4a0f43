package com.quararen.base.been

import org.json.JSONObject

/**
 * Charm values of a room: mike as JSON {"seat number": charm}, own_mike as JSON {"uid": charm};
 * mikeMap and ownMikeMap read them ("" reads as none).
 */
class MikeBean(
    var mike: String = "",
    var own_mike: String = "",
    var serial_number: Long = 0
) {
    val mikeMap: Map<String, Long> get() = toMap(mike)
    val ownMikeMap: Map<String, Long> get() = toMap(own_mike)

    private fun toMap(json: String): Map<String, Long> {
        if (json.isEmpty()) return emptyMap()
        val o = JSONObject(json)
        return o.keys().asSequence().associateWith { o.getLong(it) }
    }
}
