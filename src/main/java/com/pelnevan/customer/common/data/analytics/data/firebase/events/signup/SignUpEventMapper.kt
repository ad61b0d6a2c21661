/*
 * Maps a SignUpEvent to a RegistrationFunnelCompleteEvent and passes on only its isNewUser flag.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.events.signup

import com.pelnevan.customer.common.entities.analytics.events.signup.SignUpEvent

fun SignUpEvent.toSignUpEvent() = RegistrationFunnelCompleteEvent(
    isNewUser
)
