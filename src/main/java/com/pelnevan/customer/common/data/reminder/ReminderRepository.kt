/*
 * Schedules and cancels a one-off cart reminder through WorkManager. start checks the login state,
 * reads the delay from configuration and enqueues CartReminderWorker under a tag. cancelReminder
 * removes every pending request with that same tag, so both tag strings must stay equal.
 */
package com.pelnevan.customer.common.data.reminder

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.data.reminder.worker.CartReminderWorker
import com.pelnevan.customer.common.data.user.UserRepository
import com.pelnevan.customer.common.entities.error.requireNonNullOrThrow
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.firstOrNull

class ReminderRepository(
    private val configRepository: ConfigRepository,
    private val userManager: UserRepository,
    private val app: Context
) {
    private suspend fun isLoggedUser(): Boolean {
        // Only the first emitted value counts, so an empty flow or a null value gives false and
        // nothing is scheduled.
        return userManager.getSharedAuthFlow().firstOrNull() == true
    }

    suspend fun start() {
        if (!isLoggedUser()) return

        // The value is taken as seconds, so 1800 delays the worker by thirty minutes; toLong
        // truncates a fractional value.
        val delayInSec = (configRepository.getValue(AppConfigKey.CartReminderPushNotificationDelay) as Number?).requireNonNullOrThrow()

        val request = OneTimeWorkRequestBuilder<CartReminderWorker>()
            .setInitialDelay(delayInSec.toLong(), TimeUnit.SECONDS)
            .addTag("CartReminderWorker")
            .build()

        // Each call enqueues another request rather than replacing one, so repeated starts stack
        // reminders until cancelReminder runs.
        WorkManager.getInstance(app.applicationContext)
            .enqueue(request)
    }

    fun cancelReminder() {
        WorkManager.getInstance(app)
            .cancelAllWorkByTag("CartReminderWorker")
    }
}
