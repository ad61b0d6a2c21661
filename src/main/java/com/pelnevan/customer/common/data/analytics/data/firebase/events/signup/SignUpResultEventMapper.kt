/*
 * Maps a SignUpResultEvent to a RegistrationFunnelStartEvent and passes on only its isNewUser
 * flag.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signup

import com.pelnevan.customer.common.entities.analytics.events.signup.SignUpResultEvent

fun SignUpResultEvent.toSignUpResultEvent() = RegistrationFunnelStartEvent(
    isNewUser
)
