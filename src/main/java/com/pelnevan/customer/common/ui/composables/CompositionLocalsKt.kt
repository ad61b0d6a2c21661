/*
 * Declares composition locals for config, a web base URL and a deep-link channel.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import com.pelnevan.customer.common.data.ConfigRepository
import com.pelnevan.customer.common.entities.deeplink.DeepLink
import kotlinx.coroutines.channels.Channel

val LocalConfigRepository =
    compositionLocalOf<ConfigRepository?> { null }
/**
 * Reading this without a provider throws, unlike the other two, which fall back to null or a fresh
 * Channel.
 */
val LocalWebBaseUrl = staticCompositionLocalOf<String> { error("not provided") }
val LocalDeepLinkChannel = staticCompositionLocalOf<Channel<DeepLink>> { Channel() }
