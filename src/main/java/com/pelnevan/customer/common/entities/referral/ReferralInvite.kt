/*
 * Plain holder for an invite's friend token, points, privacy link and optional texts; equality is
 * by identity.
 */
package com.pelnevan.customer.common.entities.referral

class ReferralInvite(
    val friendToken: String,
    val points: Int,
    val privacyLink: String,
    val headline: String?,
    val description: String?,
    val cta: String?
)
