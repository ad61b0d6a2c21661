/*
 * Lists the marketing notification types, each with the string it uses, and maps such a string
 * back to its constant.
 */
package com.gartetra.asw.consumer2.network.model.consent

enum class MarketingNotifications(val value: String) {
    INTERNAL_EMAIL_FLAG(value = "INTERNAL_EMAIL"),
    INTERNAL_MAIL_FLAG(value = "INTERNAL_MAIL"),
    PERSONALIZED_RECOMMENDATIONS(value = "PERSONALIZED_RECOMMENDATIONS"),
    SOCIAL_MEDIA_MARKETING(value = "SOCIAL_MEDIA"),
    PARTNER_MARKETING(value = "PARTNER_MARKETING"),
    INTERNAL_SMS_FLAG(value = "INTERNAL_SMS"),
    THIRD_PARTY_MARKETING(value = "THIRD_PARTY_MARKETING");

    companion object {
        /**
         * Matching uses the value string, not the constant name, and String equality is
         * case-sensitive. For example, "SOCIAL_MEDIA" gives SOCIAL_MEDIA_MARKETING, while
         * "SOCIAL_MEDIA_MARKETING" or "social_media" give null. Any other unknown string also
         * gives null.
         */
        fun getSettingsParamNameByValue(value: String): MarketingNotifications? {
            return when (value) {
                INTERNAL_EMAIL_FLAG.value -> INTERNAL_EMAIL_FLAG
                INTERNAL_MAIL_FLAG.value -> INTERNAL_MAIL_FLAG
                PERSONALIZED_RECOMMENDATIONS.value -> PERSONALIZED_RECOMMENDATIONS
                THIRD_PARTY_MARKETING.value -> THIRD_PARTY_MARKETING
                SOCIAL_MEDIA_MARKETING.value -> SOCIAL_MEDIA_MARKETING
                PARTNER_MARKETING.value -> PARTNER_MARKETING
                INTERNAL_SMS_FLAG.value -> INTERNAL_SMS_FLAG
                else -> {
                    null
                }
            }
        }
    }
}
