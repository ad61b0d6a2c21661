/*
 * Stores, reads and applies the user's chosen language and country, kept in default shared
 * preferences under two fixed keys. resolveLocale reads the saved choice and falls back to the
 * default locale. applyLocale saves the choice first, then returns a context with that locale: on
 * API 24 and up through createLocalizedContext, and below that through applyLegacyLocale. Both of
 * these apply methods also change the process-wide default locale.
 */
package com.gartetra.asw.consumer2.lang.locale

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import androidx.preference.PreferenceManager
import java.util.Locale

object LocaleHelper {

    /**
     * With useSavedSelection false, any stored choice is ignored.
     */
    fun resolveLocale(context: Context, useSavedSelection: Boolean = true): Locale {
        return if (useSavedSelection) {
            val selection = loadSelection(
                context,
                Locale.getDefault().language,
                Locale.getDefault().country,
            )
            Locale(selection.language, selection.country)
        } else {
            Locale(Locale.getDefault().language, Locale.getDefault().country)
        }
    }

    fun loadSelection(context: Context, defaultLanguage: String, defaultCountry: String): LocalePair {
        val pfs = getPreferences(context)

        // The ?: guards a stored null, so neither field is ever null; with nothing saved on an
        // en_US device the result is en/US.
        return LocalePair(
            pfs.getString("Locale.Helper.Selected.Language", defaultLanguage) ?: defaultLanguage,
            pfs.getString("Locale.Helper.Selected.Country", defaultCountry) ?: defaultCountry,
        )
    }

    fun getPreferences(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    fun saveSelection(context: Context?, language: String, country: String) {
        // A null context skips saving without any error.
        if (context != null) {
            val editor = getPreferences(context).edit()
            editor.putString("Locale.Helper.Selected.Language", language)
            editor.putString("Locale.Helper.Selected.Country", country)
            // apply() updates memory at once and writes to disk in the background.
            editor.apply()
        }
    }

    fun applyLocale(context: Context, language: String, country: String): Context {
        saveSelection(context, language, country)

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            createLocalizedContext(context, language, country)
        } else {
            applyLegacyLocale(context, language, country)
        }
    }

    fun createLocalizedContext(context: Context, language: String, country: String): Context {
        val locale = Locale(language, country)
        // Later Locale.getDefault() calls, including those in resolveLocale, see this locale.
        Locale.setDefault(locale)

        val config = context.resources.configuration
        config.setLocale(locale)

        // Callers must use the returned context to get resources in the new locale.
        return context.createConfigurationContext(config)
    }

    @Suppress("DEPRECATION")
    fun applyLegacyLocale(context: Context, language: String, country: String): Context {
        val locale = Locale(language, country)
        Locale.setDefault(locale)
        val resources = context.resources
        val config = resources.configuration
        config.locale = locale
        // The existing resources are updated, so the same context comes back.
        resources.updateConfiguration(config, resources.displayMetrics)
        return context
    }

    /**
     * Equality and hash use both fields, so pairs with the same language and country compare
     * equal.
     */
    class LocalePair(val language: String, val country: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocalePair) return false

            if (language != other.language) return false
            if (country != other.country) return false

            return true
        }

        override fun hashCode(): Int {
            var result = language.hashCode()
            result = 31 * result + country.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(language=$language, country=$country)"
        }
    }
}
