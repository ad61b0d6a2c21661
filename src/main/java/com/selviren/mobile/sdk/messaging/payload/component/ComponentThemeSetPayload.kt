/*
 * Wraps a theme choice as an SDK payload under the component name, and sends the theme's name as
 * its only parameter.
 */
package com.selviren.mobile.sdk.messaging.payload.component

import com.selviren.mobile.sdk.api.KlarnaTheme
import com.selviren.mobile.sdk.payload.SdkPayload

data class ComponentThemeSetPayload(val theme: KlarnaTheme) : SdkPayload {

    override val componentName: String = payloadName

    override val parameters: Map<String, String?>
        get() = mutableMapOf(
            "theme" to theme.name
        )

    companion object {
        private const val payloadName = "component"
    }
}
