/*
 * Settings for the review services: read, write and media-upload base URLs and a locale that have
 * defaults, plus API keys, a merchant id and a preset code that default to null.
 */
package com.gartetra.powerreviews

data class PowerReviewsConfiguration(
    val readBaseUrl: String = "https://readservices-b2c.powerreviews.com",
    val writeBaseUrl: String = "https://writeservices.powerreviews.com",
    val cloudinaryBaseUrl: String = "https://api.cloudinary.com",
    val locale: String = "en_GB",
    val readApiKey: String? = null,
    val merchantId: String? = null,
    val writeApiKey: String? = null,
    val mediaHostingPresetCode: String? = null,
)
