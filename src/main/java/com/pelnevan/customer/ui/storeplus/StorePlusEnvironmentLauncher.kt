/*
 * Runs the view model's environment check for the given string inside a coroutine started through
 * launchCoroutine on the given scope.
 */
package com.pelnevan.customer.ui.storeplus

import com.pelnevan.customer.common.ext.launchCoroutine
import kotlinx.coroutines.CoroutineScope

internal fun launchStorePlusEnvironmentCheck(
    scope: CoroutineScope,
    viewModel: StorePlusAppViewModel,
    environment: String,
) {
    scope.launchCoroutine {
        viewModel.checkEnvironment(environment)
    }
}
