/*
 * Turns a URL into a DeepLink by matching it against remotely configured universal-link patterns
 * and pulling named parameters out of it, and relays DeepLinks to listeners. getDeepLink reads and
 * converts the configuration on every call, picks the first supported link whose pattern matches,
 * then fills the link's bindings from the query or path by regex group. emitDeepLink and events
 * share one MutableSharedFlow.
 */
package com.pelnevan.customer.common.data.deeplink

import android.net.Uri
import com.google.gson.Gson
import com.pelnevan.customer.common.AppConfigKey
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.entities.deeplink.DeepLink
import com.pelnevan.customer.common.entities.deeplink.UniversalLinkManagerConfiguration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext

class DeepLinkRepository(
    private val configRepository: ConfigRepository,
    private val gson: Gson
) {
    /**
     * With no replay or buffer, a DeepLink emitted while nothing collects is dropped, and emit
     * suspends until every current collector has received it.
     */
    private val mutableEvents = MutableSharedFlow<DeepLink>()
    val events: SharedFlow<DeepLink> = mutableEvents.asSharedFlow()

    suspend fun emitDeepLink(deepLink: DeepLink) {
        mutableEvents.emit(deepLink)
    }

    /**
     * shouldUpdateBottomBar gets the matched link's type, and by default it returns true for every
     * type.
     */
    suspend fun getDeepLink(
        name: String?,
        url: String,
        shouldUpdateBottomBar: (UniversalLinkManagerConfiguration.UrlType?) -> Boolean = { true }
    ): DeepLink? {
        return withContext(Dispatchers.Default) {
            val uri = Uri.parse(url)
            // getOrThrow rethrows any failure from the Gson conversion to the caller.
            val supportedUniversalLinks = getUniversalLinkManagerConfiguration().getOrThrow()

            // Patterns are tried in list order with containsMatchIn, so a match anywhere in the
            // URL counts and the first hit wins; if none matches, the result is null.
            val supportedLinks = supportedUniversalLinks.supportedLinks.firstOrNull {
                it.pattern.toRegex().containsMatchIn(url)
            } ?: return@withContext null

            val bindings = collectDeepLinkParams(supportedUniversalLinks, supportedLinks, uri)

            DeepLink(
                name,
                url,
                supportedLinks.type,
                bindings,
                shouldUpdateBottomBar(supportedLinks.type)
            )
        }
    }

    // Extracts the link's parameters from the URI's query or path using the configured regex groups
    private fun collectDeepLinkParams(
        supportedUniversalLinks: UniversalLinkManagerConfiguration,
        supportedLinks: UniversalLinkManagerConfiguration.SupportedLinks,
        uri: Uri
    ) = supportedUniversalLinks.parseUrlParams
        .filter { supportedLinks.params?.contains(it.type) == true }
        .map { p ->
            p to when (p.urlComponent) {
                "query" -> uri.query
                "path" -> uri.path
                else -> null
            }?.let { p.pattern.toRegex().find(it)?.groupValues?.getOrNull(p.groupPosition) }
        }.filter { (_, value) -> value != null }
        .map { (params, value) -> params.type to value!! }
        .toMap()

    // Converts the raw remote config map into the typed configuration via a JSON round trip
    private suspend fun getUniversalLinkManagerConfiguration() =
        configRepository.getValue(AppConfigKey.UniversalLinkManagerConfiguration)
            .let { rawConfig ->
                runCatching {
                    // Writing the raw value back to JSON lets Gson rebuild it as the typed
                    // configuration class.
                    gson.fromJson(gson.toJson(rawConfig), UniversalLinkManagerConfiguration::class.java)
                }
            }
}
