/*
 * One-off navigation effects that the welcome view model emits after a user action.
 */
package com.pelnevan.customer.reception.ui.welcome.data

sealed class WelcomeEffect {
    data object Back : WelcomeEffect()

    data class OpenTutorial(val guestLoginConfirmation: Boolean) : WelcomeEffect()

}
