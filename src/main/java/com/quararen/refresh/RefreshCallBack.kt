package com.quararen.refresh

/** Takes a list's fetched page; null counts as an empty one. */
interface RefreshCallBack<T> {
    fun onFetchDataFinish(data: List<T>?)
}
