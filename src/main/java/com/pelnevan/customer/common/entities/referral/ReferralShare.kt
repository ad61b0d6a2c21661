/*
 * Holds a share link plus optional privacy, terms, text and name fields; as a data class it
 * compares by value.
 */
package com.pelnevan.customer.common.entities.referral

data class ReferralShare(
    val shareLink: String,
    val privacyLink: String?,
    val privacyDescription: String?,
    val termsLink: String?,
    val headline: String?,
    val description: String?,
    val cta: String?,
    val firstName: String?,
    val lastName: String?
) {
    /**
     * An empty companion lets extension functions be called on ReferralShare itself.
     */
    companion object
}
