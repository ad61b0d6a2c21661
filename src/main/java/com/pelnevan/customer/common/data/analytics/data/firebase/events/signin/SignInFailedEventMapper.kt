/*
 * Turns a SignInOtherEvent into a LoginEvent with no arguments and carries no data over.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signin

import com.pelnevan.customer.common.entities.analytics.events.signin.SignInOtherEvent

fun SignInOtherEvent.toSignInFailedEvent() = LoginEvent()
