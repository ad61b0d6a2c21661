/*
 * Turns a SignInEvent into a SignInFunnelCompleteEvent with no arguments and carries no data over.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signin

import com.pelnevan.customer.common.entities.analytics.events.signin.SignInEvent

fun SignInEvent.toSignInEvent() = SignInFunnelCompleteEvent(
)
