/*
 * Suspends on the shared remote config instance's fetch-and-apply task and returns its result,
 * rethrowing if it fails
 */
package com.pelnevan.customer.common.data.configuration

import kotlinx.coroutines.tasks.await
import support.RemoteConfigAccess

private suspend fun fetchInitialConfigTask(): Any? {
    return RemoteConfigAccess.instance().fetchAndApply().await()
}
