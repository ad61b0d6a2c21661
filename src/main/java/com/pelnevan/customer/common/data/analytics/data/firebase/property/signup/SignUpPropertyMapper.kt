/*
 * Builds a SignUpProperty whose value is a fixed string chosen by the signup path.
 */
package com.pelnevan.customer.common.data.analytics.data.firebase.property.signup

import com.pelnevan.customer.common.entities.analytics.properties.signup.SignupPath
import com.pelnevan.customer.common.entities.analytics.properties.signup.SignupProperties

fun SignupProperties.toSignUpProperty() = SignUpProperty(
    when (path) {
        SignupPath.PathStart -> "false"
        SignupPath.PathDetails -> "login"
        SignupPath.PathConfirm -> "registration"
    }
)
