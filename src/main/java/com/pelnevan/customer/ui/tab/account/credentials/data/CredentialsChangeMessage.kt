/*
 * One-off screen messages; showInfoMessage emits ShowInfo wrapped as an event.
 */
package com.pelnevan.customer.ui.tab.account.credentials.data

sealed class CredentialsChangeMessage {
    object Clear : CredentialsChangeMessage()
    object Hide : CredentialsChangeMessage()
    data class ShowInfo(val message: String) : CredentialsChangeMessage()

}
