package com.pelnevan.customer.common.ext

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

/**
 * Checks if this object is a Coroutine [CancellationException], like when a job is cancelled, or a timeout is reached.
 */
val Throwable.isCancellation: Boolean
    get() = this is CancellationException || this is TimeoutCancellationException

/**
 * Launches [block] with an empty [CoroutineExceptionHandler], so that any exception thrown
 * inside it is silently discarded.
 *
 * @param block: a suspending block to run within the [CoroutineScope], that can throw any kind of [Throwable]
 */
fun CoroutineScope.launchSafe(block: suspend () -> Unit): Job {
    // Exceptions that reach this handler are dropped. Cancellation is never passed to a handler. A
    // non-root coroutine hands its failures to its parent instead.
    return launch(CoroutineExceptionHandler { _, _ -> }) {
        block()
    }
}
