/*
 * Converts gender text to a number; unrecognized text yields 1.
 */
package com.quararen.base.ext

/**
 * 性别字符串转值
 */
fun String.stringGenter2Int(): Int {
    return when (this) {
        "男" -> 1
        "女" -> 2
        else -> 1
    }
}


/**
 * 性别值转字符串
 */
fun genderName(gender: Int): String {
    return if (gender == 2) "女" else "男"
}
