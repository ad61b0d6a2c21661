package com.pelnevan.customer.common

import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment

/**
 * The countries the app is offered in. Each one's configKey names its section of config.json, and
 * its code is sent as the requests' language.
 */
enum class Environments(val locale: SupportedEnvironment) {
    EnglishUk(SupportedEnvironment(configKey = "EnglishUk", lang = "en", country = "GB", code = "en_GB")),
    IrelandUk(SupportedEnvironment(configKey = "IrelandUk", lang = "en", country = "IE", code = "en_IE"));

    val config: SupportedEnvironment
        get() = locale

    fun toSupportedEnvironment(): SupportedEnvironment = locale
}
