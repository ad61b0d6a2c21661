/*
 * Navigation events: go to a route string, or to login with a nullable email.
 */
package com.pelnevan.customer.reception.ui.registration.data

sealed interface RegistrationNavigation {
    data class NavigateTo(val direction: String) : RegistrationNavigation
    data class Login(val email: String?): RegistrationNavigation
}
