/*
 * Describes one supported language and country, tied to configuration through configKey.
 */
package com.gartetra.asw.consumer2.lang.locale

data class SupportedEnvironment(
    val configKey: String,
    val lang: String,
    val country: String,
    val code: String? = null,
    val description: String? = null,
    val localesCount: Int = 0,
    val overrideLocale: Boolean = true,
) {
    /**
     * lang de and country AT give de_AT.
     */
    val localeTag: String
        get() = "${lang}_$country"
}
