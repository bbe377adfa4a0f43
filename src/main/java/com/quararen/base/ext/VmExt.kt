/*
 * What view models use to reach the repositories and to run their requests. The several names of
 * each come from the view models that call them; one body serves each kind.
 */
package com.quararen.base.ext

import androidx.lifecycle.viewModelScope
import com.hipi.vm.BaseViewModel
import com.quararen.renovace2.RenovaceException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A new repository of the given class; repositories keep no state of their own. */
fun <R> createRepository(vm: BaseViewModel, clazz: Class<R>): R = clazz.newInstance()

fun <R> BaseViewModel.get(clazz: Class<R>): R = createRepository(this, clazz)

fun <R> BaseViewModel.getRepo(clazz: Class<R>): R = createRepository(this, clazz)

fun <R> BaseViewModel.apiService(clazz: Class<R>): R = createRepository(this, clazz)

fun <R> BaseViewModel.getService(clazz: Class<R>): R = createRepository(this, clazz)

fun <R> BaseViewModel.createRepo(clazz: Class<R>): R = createRepository(this, clazz)

inline fun <reified R> BaseViewModel.createRepository(): R = createRepository(this, R::class.java)

inline fun <reified R> BaseViewModel.getRepository(): R = createRepository(this, R::class.java)

/**
 * Runs request in the view model's scope. A failure goes to errBlock as a RenovaceException (code
 * -1 when it is not the backend's answer), which by default shows its message; block runs last
 * either way.
 */
fun BaseViewModel.launch(
    request: suspend CoroutineScope.() -> Unit,
    block: () -> Unit = {},
    errBlock: (RenovaceException) -> Unit = { toast(it.msg) }
): Job = viewModelScope.launch {
    try {
        request()
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        errBlock(e as? RenovaceException ?: RenovaceException(-1, e.message))
    } finally {
        block()
    }
}

fun BaseViewModel.vmJob(
    request: suspend CoroutineScope.() -> Unit,
    errBlock: (RenovaceException) -> Unit = { toast(it.msg) }
): Job = launch(request, errBlock = errBlock)

fun BaseViewModel.launchHttp(request: suspend CoroutineScope.() -> Unit): Job = launch(request)

fun BaseViewModel.launchRequest(request: suspend CoroutineScope.() -> Unit): Job = launch(request)

fun BaseViewModel.request(request: suspend CoroutineScope.() -> Unit): Job = launch(request)

/** As launchRequest, but a failure shows nothing. */
fun BaseViewModel.launchRequestQuietly(request: suspend CoroutineScope.() -> Unit): Job =
    launch(request, errBlock = {})

/** As launchRequest, with the screen's loading shown while the request runs. */
fun BaseViewModel.launchLoadView(request: suspend CoroutineScope.() -> Unit): Job {
    showLoading(true)
    return launch(request, block = { showLoading(false) })
}
