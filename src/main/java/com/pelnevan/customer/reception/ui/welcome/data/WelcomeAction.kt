/*
 * Lists the user actions that the welcome view model handles through dispatch.
 */
package com.pelnevan.customer.reception.ui.welcome.data

sealed class WelcomeAction {
    data object ContinueShopping : WelcomeAction()
}
