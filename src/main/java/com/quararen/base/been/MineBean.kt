/*
 * An id and a nullable name; as a data class, it compares by both.
 */
package com.quararen.base.been

data class MineBean(var id: Int = 0, var name: String? = null)
