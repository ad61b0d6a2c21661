/*
 * Closed set of signup steps, each a singleton object compared by identity.
 */
package com.pelnevan.customer.common.entities.analytics.properties.signup

sealed class SignupPath {
    object PathStart : SignupPath()
    object PathDetails : SignupPath()
    object PathConfirm : SignupPath()
}
