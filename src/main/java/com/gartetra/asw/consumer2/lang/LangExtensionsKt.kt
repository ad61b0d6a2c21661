/*
 * Picks the supported environment that matches the saved or device locale, and reads localized
 * configuration values through that environment's config key: resolveEnvironment gets a locale
 * from LocaleHelper, and findEnvironment picks the matching entry.
 */
package com.gartetra.asw.consumer2.lang

import com.gartetra.asw.consumer2.app.ConsumerApp
import com.gartetra.asw.consumer2.lang.locale.LocaleHelper
import com.gartetra.asw.consumer2.lang.locale.SupportedEnvironment
import java.util.Locale

/**
 * Returns null when no environment is set yet.
 */
fun ConsumerApp.translate(key: String): Any? = environment?.configKey?.let { configurationManager.getLocalizedObject(key, it) }

fun ConsumerApp.resolveEnvironment(useSavedSelection: Boolean): SupportedEnvironment {
    val selectedLocale = LocaleHelper.resolveLocale(this, useSavedSelection)

    // A locale with no match falls back to the first entry, and first() throws if the list is
    // empty.
    return findEnvironment(selectedLocale) ?: supportedLanguages.first()
}

fun ConsumerApp.findEnvironment(currentLocale: Locale): SupportedEnvironment? {
    var item: SupportedEnvironment? = null

    for (env in supportedLanguages) {
        // Both parts must match exactly, so locale de_AT does not match an entry for de/DE.
        if (currentLocale.country.equals(env.country) && currentLocale.language.equals(env.lang)) {
            item = env
            break
        }
    }

    return item
}
