/*
 * A page of a list: its page number and its items, null until set.
 */
package com.quararen.base.been

class HttpPageDataBean<T>(var page: Int = 0, var list: List<T>? = null)
