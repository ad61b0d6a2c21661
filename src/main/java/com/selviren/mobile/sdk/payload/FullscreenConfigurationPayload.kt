/*
 * Copies the five fields of a FullscreenConfig into a payload and presents them as a string map
 * under "fullscreenConfiguration". The create method accepts a null config. In that case every
 * field, and so every map value, is null, while all five keys remain.
 */
package com.selviren.mobile.sdk.payload

import com.selviren.mobile.sdk.core.natives.fullscreen.FullscreenConfig

/**
 * FullscreenConfigurationPayload, which is used to pass information about the fullscreen view configuration.
 *
 */
data class FullscreenConfigurationPayload(
    val background: String?,
    val placement: String?,
    val canScroll: Boolean?,
    val initialHeight: Float?,
    val canDismiss: Boolean?
) : SdkPayload {

    override fun getComponentName(): String = "fullscreenConfiguration"

    /**
     * Numbers and flags are stringified with toString, so an initialHeight of 0.5f gives "0.5" and
     * canScroll true gives "true". The key order here differs from the constructor order.
     */
    override val parameters: Map<String, String?>
        get() = mapOf(
            "background" to background,
            "placement" to placement,
            "initialHeight" to initialHeight?.toString(),
            "canScroll" to canScroll?.toString(),
            "canDismiss" to canDismiss?.toString()
        )

    internal companion object {

        fun create(fullscreenConfiguration: FullscreenConfig?): FullscreenConfigurationPayload =
            FullscreenConfigurationPayload(
                background = fullscreenConfiguration?.background,
                placement = fullscreenConfiguration?.placement,
                canScroll = fullscreenConfiguration?.canScroll,
                initialHeight = fullscreenConfiguration?.initialHeight,
                canDismiss = fullscreenConfiguration?.canDismiss
            )
    }
}
