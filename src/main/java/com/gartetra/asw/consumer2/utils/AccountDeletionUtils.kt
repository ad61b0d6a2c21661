/*
 * Requests an account deletion email by writing one Firestore document that holds a recipient and
 * a template filled with the current user's customer id and card number. The config chooses the
 * collection, document prefix, recipient and template, and the caller learns the result only
 * through the optional callbacks.
 */
package com.gartetra.asw.consumer2.utils

import com.google.firebase.firestore.FirebaseFirestore
import com.gartetra.asw.consumer2.app.ConsumerApp
import java.util.UUID

object AccountDeletionUtils {

    fun sendDeletionEmail(
        accountDeletionConfig: AccountDeletionConfig,
        onComplete: (() -> Unit)? = null,
        onFailure: ((Exception) -> Unit)? = null,
        onSuccess: (() -> Unit)? = null
    ) {
        // Falls back to uid only when customerId is null; a blank but non-null customerId is kept
        // and then fails the check below.
        val customerId = ConsumerApp.user?.customerId ?: ConsumerApp.user?.uid
        val cardNumber = ConsumerApp.user?.loyaltyInformation?.cardNumber
        if (customerId.isNullOrBlank() || cardNumber.isNullOrBlank()) {
            onFailure?.invoke(
                MissingUserDataException(
                    ConsumerApp.user?.customerId,
                    ConsumerApp.user?.uid,
                    ConsumerApp.user?.loyaltyInformation?.cardNumber
                )
            )
            return
        }
        val template = mapOf(
            "name" to accountDeletionConfig.templateName,
            "data" to mapOf(
                "customerId" to customerId,
                "cardNumber" to cardNumber
            )
        )
        // The random UUID after the prefix gives each request its own document. onComplete runs
        // after either outcome.
        FirebaseFirestore.getInstance()
            .collection(accountDeletionConfig.collection)
            .document(accountDeletionConfig.documentPrefix + UUID.randomUUID())
            .set(
                mapOf(
                    "to" to accountDeletionConfig.emailTo,
                    "template" to template
                )
            )
            .addOnFailureListener { exception -> onFailure?.invoke(exception) }
            .addOnSuccessListener { onSuccess?.invoke() }
            .addOnCompleteListener { onComplete?.invoke() }
    }
}
