/*
 * Sends text to the screen as a ShowInfo event through the view model's mutableEvents.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

import com.pelnevan.customer.common.domain.datatypes.wrapEvent

suspend fun showInfoMessage(model: CredentialsChangeViewModel, message: String) {
    model.mutableEvents.emit(
        value = CredentialsChangeMessage.ShowInfo(message).wrapEvent()
    )
}
