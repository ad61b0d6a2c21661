/*
 * Carries the endpoint and identifiers that Taggstar.setConfiguration copies; the default base URL
 * ends in a slash, which Retrofit requires of a base URL.
 */
package com.gartetra.taggstar.configuration

import androidx.annotation.Keep

@Keep
data class TaggstarConfiguration(
        val baseUrl: String = "https://api.taggstar.com/",
        val apiKey: String = "",
        val experienceId: String = "",
        val experimentId: String = "",
        val groupId: String = "",
)
