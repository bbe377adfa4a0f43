package com.hipi.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/** Runs block as an async request whose failure gives null instead of an exception. */
fun <T> CoroutineScope.asyncErrorNull(block: suspend CoroutineScope.() -> T): Deferred<T?> = async {
    try {
        block()
    } catch (e: Exception) {
        null
    }
}
