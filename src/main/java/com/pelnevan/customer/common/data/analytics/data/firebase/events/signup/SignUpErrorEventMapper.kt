/*
 * Maps a SignUpErrorEvent to a RegistrationPersonalInfoEvent and passes on only its isNewUser
 * flag.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signup

import com.pelnevan.customer.common.entities.analytics.events.signup.SignUpErrorEvent

fun SignUpErrorEvent.toSignUpErrorEvent() = RegistrationPersonalInfoEvent(
    isNewUser
)
