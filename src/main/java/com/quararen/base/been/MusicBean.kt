/*
 * A song: id, name, singer, url, size, uploader, and whether it is playing now.
 */
package com.quararen.base.been

class MusicBean(
    var id: Long = 0,
    var name: String? = null,
    var singer: String? = null,
    var url: String? = null,
    var size: String? = null,
    var uploader: String? = null,
    var isPlaying: Boolean = false
)
