package com.gartetra.feelter.network.model

import lb.b

/**
 * Wraps one translated string; the original text is not kept here.
 */
data class FeelterTranslation(
    @b("translatedText")
    val translatedText: String,
)
