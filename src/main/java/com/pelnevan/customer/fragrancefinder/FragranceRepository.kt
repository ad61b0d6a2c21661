/*
 * Supplies the fragrance finder base repository with connection options built from app config
 * values, string resources and the current locale, then keeps the locale-based fields current. The
 * base class invokes the options lambda to read config; afterwards a background coroutine collects
 * locale emissions and overwrites environment and lang on the base class's options object.
 */
package com.pelnevan.customer.fragrancefinder

import android.content.Context
import com.gartetra.aswatson.fragrancefinder.network.repository.FragranceFinderRepository
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.data.ConfigRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Building the options requires the three app config values to be set and to be Strings;
 * otherwise `!!` throws NullPointerException or the cast throws ClassCastException.
 */
class FragranceRepository(
    applicationContext: Context,
    configRepository: ConfigRepository
) : FragranceFinderRepository(
    context = applicationContext,
    options = {

        val (environment, lang) =
            configRepository.locale.let {
                // A null locale gives null for both environment and lang, and the locale's code is
                // what becomes the environment.
                Pair(it?.code, it?.lang)
            }

        Options(
            baseUrl = configRepository.getAppConfig(AppConfigKey.FragranceFinderBaseUrl)!! as String,
            clientId = applicationContext.getString(ResourceIds.fragranceFinderClientId),
            authApiBaseUrl = configRepository.getAppConfig(AppConfigKey.FragranceFinderAuthBaseUrl)!! as String,
            clientSecret = applicationContext.getString(ResourceIds.fragranceFinderClientSecret),
            ocpApimSubscriptionKey = configRepository.getAppConfig(AppConfigKey.FOTWClientKey)!! as String,
            environment = environment,
            lang = lang,
        )
    }
) {

    // This is declared before init so it already exists when the coroutine launches, and
    // SupervisorJob stops one child's failure from cancelling the scope.
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    init {
        // Keep the finder options in sync with locale changes
        scope.launch {
            configRepository.localeFlow.collect { locale ->
                val (environment, lang) =
                    Pair(locale?.code, locale?.lang)
                // Each emission overwrites both fields, so a null locale clears them.
                options.environment = environment
                options.lang = lang
            }
        }
    }
}
