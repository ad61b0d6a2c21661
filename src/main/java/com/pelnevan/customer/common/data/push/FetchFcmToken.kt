package com.pelnevan.customer.common.data.push

import com.google.firebase.messaging.FirebaseMessaging
import java.util.concurrent.CancellationException
import kotlinx.coroutines.tasks.await
import logging.reportError

/**
 * Retrieves the FCM token using [FirebaseMessaging] and sets its state in [token].
 */
suspend fun PushNotificationsRepository.fetchFcmToken() {
    try {
        val token = FirebaseMessaging.getInstance().token.await()
        this@fetchFcmToken.token.value = token
    } catch (e: Exception) {
        // Cancellation must propagate so the calling coroutine stops; only real failures get
        // reported.
        if (e is CancellationException) {
            throw e
        }
        reportError()
    }
}
