/*
 * Sends the stored message to the view model's mutableEvents as a ShowInfo message wrapped by
 * wrapEvent.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.wrapEvent

data class EmailFormUpdateLambda(
    private val model: CredentialsChangeViewModel,
    private val message: String,
) {
    suspend operator fun invoke() {
        model.mutableEvents.emit(CredentialsChangeMessage.ShowInfo(message).wrapEvent())
    }
}
