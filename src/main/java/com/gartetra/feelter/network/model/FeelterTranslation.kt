/*
 * Gson model holding one translated text from the translatedText JSON key.
 */
package com.gartetra.feelter.network.model

import com.google.gson.annotations.SerializedName as b

data class FeelterTranslation(
    @b("translatedText")
    val translatedText: String,
)
