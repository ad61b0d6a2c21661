/*
 * Pairs an optional title and description; as a data class, equality compares both.
 */
package com.pelnevan.customer.common.entities.referral

data class ReferralError(
    val title: String?,
    val description: String?
)
