package com.pelnevan.customer.common.data.configuration

import callables.IndexedCallable
import kotlinx.coroutines.tasks.await
import options.ConfigOptions
import remoteconfig.RemoteConfigInstance
import support.TaskFactory

/**
 * Suspends until the task finishes; if the task fails, await throws its exception.
 */
private suspend fun ConfigurationRepositoryImpl.awaitFirebaseTask(firebase: RemoteConfigInstance, action: ConfigOptions): Any? {
    // Runs the options step on the remote config's own executor
    return TaskFactory.call(firebase.executor, IndexedCallable(3, firebase, action)).await()
}
