/*
 * Builds the cart reminder worker for Koin's WorkManager support, passing the Android context
 * first and resolving the other five constructor arguments from the Koin scope by their declared
 * types.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.reminder.worker.CartReminderWorker
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CartReminderWorkerFactory : (Scope, ParametersHolder) -> CartReminderWorker {
    override fun invoke(
        scope: Scope,
		parameters: ParametersHolder
    ): CartReminderWorker {
        return CartReminderWorker(
            scope.androidContext(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
