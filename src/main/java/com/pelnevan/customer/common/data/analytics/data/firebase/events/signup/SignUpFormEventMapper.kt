/*
 * Maps a SignUpFormEvent to a RegistrationFunnelSubmitEvent and passes on only its isNewUser flag.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signup

import com.pelnevan.customer.common.entities.analytics.events.signup.SignUpFormEvent

fun SignUpFormEvent.toSignUpFormEvent() = RegistrationFunnelSubmitEvent(
    isNewUser
)
