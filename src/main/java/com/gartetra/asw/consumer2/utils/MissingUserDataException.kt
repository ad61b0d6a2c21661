package com.gartetra.asw.consumer2.utils

/**
 * The stored user lacks the ids an account deletion request needs.
 */
class MissingUserDataException(
    val customerId: String?,
    val uid: String?,
    val cardNumber: String?
) : Exception("Missing user data: customerId=$customerId, uid=$uid, cardNumber=$cardNumber")
