package com.galmeto.base.bean

/**
 * A title the user can wear: its id (lid), name, description, picture and period text, whether the
 * user has it (is_get 1) and wears it (is_use 1).
 */
class MineTitleModel(
    var lid: Int = 0,
    var title: String = "",
    var desc: String = "",
    var avatar: String = "",
    var periods_text: String = "",
    var is_get: Int = 0,
    var is_use: Int = 0
)
