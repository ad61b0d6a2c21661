/*
 * Shared fixed values for fullscreen gesture and animation timing.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen

internal object FullscreenConstants {
    /**
     * The value is negative, so comparisons must account for its sign.
     */
    const val SWIPE_THRESHOLD = -500F
    const val ANIMATION_DURATION_MS = 250L
}
