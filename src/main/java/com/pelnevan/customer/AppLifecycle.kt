package com.pelnevan.customer

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.pelnevan.customer.common.data.reminder.ReminderRepository
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Registered on the process lifecycle, so start and stop track the whole app, not one screen.
 * The reminder repository is built on first use: App registers this observer in onCreate, before
 * the configuration that the repository's API client reads has been loaded.
 */
class AppLifecycle(reminderRepository: Lazy<ReminderRepository>) : DefaultLifecycleObserver {

    private val reminderRepository by reminderRepository

    private var reminderJob: Job? = null

    companion object {}

    override fun onResume(owner: LifecycleOwner) {
        Timber.tag("APP_LIFECYCLE").d("onResume")
        super.onResume(owner)
    }

    override fun onCreate(owner: LifecycleOwner) {
        Timber.tag("APP_LIFECYCLE").d("onCreate")
        super.onCreate(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        Timber.tag("APP_LIFECYCLE").d("onPause")
        super.onPause(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        Timber.tag("APP_LIFECYCLE").d("onDestroy")
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        Timber.tag("APP_LIFECYCLE").d("onStart")
        super.onStart(owner)
        // GlobalScope jobs outlive this observer and are never cancelled. Each job waits for the
        // one launched before it, so a quick stop and start run cancel and start in order.
        val previous = reminderJob
        reminderJob = GlobalScope.launch {
            previous?.join()
            reminderRepository.cancelReminder()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        Timber.tag("APP_LIFECYCLE").d("onStop")
        super.onStop(owner)
        val previous = reminderJob
        reminderJob = GlobalScope.launch {
            previous?.join()
            reminderRepository.start()
        }
    }
}
