/*
 * Holds a referral code with its terms link and an optional description.
 */
package com.pelnevan.customer.common.entities.referral

class ReferralCode(
    val code: String,
    val termsLink: String,
    val description: String?
)
