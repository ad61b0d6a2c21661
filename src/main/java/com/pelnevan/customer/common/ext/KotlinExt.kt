package com.pelnevan.customer.common.ext

// ------
// Errors
// ------

/**
 * Try to run a function and return the result, catching any exception.
 * [CancellationException] is not caught (re-thrown) since it's critical for the Coroutine to throw
 * it to stop its execution.
 * The catch is exactly the same as [catchSuspend] to ensure consistent and robust behaviour.
 * @param block the test function to execute
 * @param onError the function that is called if an error occur. It gives [Throwable] as parameters,
 * and returns the [Any] return function of [block], as if no exception was caught.
 */
inline fun <T : Any> catchError(block: () -> T, onError: (Throwable) -> T): T {
    try {
        return block()
    } catch (t: Throwable) {
        // Cancellation is rethrown before onError runs, so a cancelled coroutine still stops and
        // onError never sees it.
        if (t.isCancellation) throw t
        return onError(t)
    }
}

/**
 * Execute a block of code possibly throwing errors, but intentionally ignore/discard them.
 * This function intentionally uses [catchError] to have the exact same behaviour.
 * @param block the function to execute
 */
fun ignoreErrors(block: () -> Unit) {
    // The empty lambda returns Unit, which matches T = Unit, so any error becomes a plain return.
    catchError(block) { }
}

/**
 * Try to run a suspending function and return the result, catching any exception.
 * [CancellationException] is not caught (and re-thrown) by default, since it's critical for a
 * Coroutine to throw it to stop its execution.
 * The catch is exactly the same as [catchError] to ensure consistent and robust behaviour.
 * @param block the test suspending function to execute
 * @param onError the function that is called if an error occur. It gives [Throwable] as parameters,
 * and returns the [Any] return function of [block], as if no exception was caught.
 * @param handleCancellation whether or not CancellationException should be handled. If false, it
 * will be passed to the coroutine hierarchy to stop it. If true, both [onError] will be called
 * and the CancellationException passed to the coroutine hierarchy.
 */
suspend fun <T : Any> catchSuspend(block: suspend () -> T,
                                   onError: suspend (Throwable) -> T,
                                   handleCancellation: Boolean = false): T {
    try {
        return block()
    } catch (t: Throwable) {
        if (t.isCancellation) {
            // When handleCancellation is true, the value returned by onError is discarded. The
            // cancellation is always rethrown afterwards.
            if (handleCancellation) onError(t)
            throw t
        } else {
            return onError(t)
        }
    }
}

/**
 * Run a block of code, discarding any exception it throws, so that it does not propagate up to the
 * Coroutine hierarchy.
 * This function intentionally uses [catchSuspend] to have the exact same behaviour.
 * @param handleCancellation if true, [CancellationException] will be handled before being passed
 * to the Coroutine hierarchy. If false, it will be passed to the Coroutine hierarchy directly.
 * @param block the suspending function to execute (and silently fail)
 */
suspend inline fun catchSuspendIgnoring(handleCancellation: Boolean = false,
                                        noinline block: suspend () -> Unit) {
    // The empty lambda returns Unit to match the type of block, so every non-cancellation error is
    // swallowed.
    catchSuspend(block, { }, handleCancellation)
}

/**
 * Same as [catchError] with [onError] set to `{ null }`. Prevent from returning [onError]'s value,
 * but directly null.
 */
inline fun <T : Any> catchOrNull(block: () -> T): T? {
    try {
        return block()
    } catch (t: Throwable) {
        // This follows the same rule as catchError: cancellation escapes, and every other
        // Throwable, including Errors, yields null.
        if (t.isCancellation) throw t
        return null
    }
}

/**
 * Same as [catchSuspend] with [onError] set to `{ null }`. Prevent from returning [onError]'s value,
 * but directly null.
 */
suspend inline fun <T : Any> catchToNullSuspend(noinline block: suspend () -> T): T? {
    try {
        return block()
    } catch (t: Throwable) {
        // Cancellation escapes so the coroutine stops; any other failure from block becomes null.
        if (t.isCancellation) throw t
        return null
    }
}
