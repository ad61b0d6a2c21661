/*
 * Carries the old and new fullscreen states, either of which may be null, as an SdkPayload
 * reported under the component name movingFullscreen, passing both through unchanged.
 */
package com.selviren.mobile.sdk.payload

data class MovingFullscreenPayload(
    val oldState: String?,
    val newState: String?
) : SdkPayload {

    private val type: String = "movingFullscreen"

    override fun getParameters(): Map<String, Any?> {
        return mapOf(
            "oldState" to oldState,
            "newState" to newState
        )
    }

    override fun getComponentName(): String = type

    companion object {
        fun create(oldState: String?, newState: String?): MovingFullscreenPayload =
            MovingFullscreenPayload(oldState, newState)
    }
}
