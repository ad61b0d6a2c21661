/*
 * Creates a ReminderRepository from the ConfigRepository, the UserRepository and the Android
 * Context that Koin was started with.
 */
package com.pelnevan.customer.common.di

import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.reminder.ReminderRepository
import com.pelnevan.customer.common.data.user.UserRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReminderRepositoryDefinition : (Scope, ParametersHolder) -> ReminderRepository {
    /**
     * androidContext() requires the Koin application to have been started with an Android context;
     * otherwise it throws.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ReminderRepository(
        scope.get<ConfigRepository>(),
        scope.get<UserRepository>(),
        scope.androidContext()
    )
}
