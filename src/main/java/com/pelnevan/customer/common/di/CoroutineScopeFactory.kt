/*
 * Hands out a coroutine scope that runs on the Default dispatcher.
 */
package com.pelnevan.customer.common.di

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CoroutineScopeFactory : (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): CoroutineScope {
        // SupervisorJob keeps one failed child from cancelling its siblings; being a factory, each
        // consumer receives its own scope.
        return CoroutineScope(Dispatchers.Default + SupervisorJob())
    }
}
