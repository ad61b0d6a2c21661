/*
 * Holds start and end values for scaleAndAlpha's scale and alpha animations.
 */
package com.gartetra.socialwall.ui.utils

data class ScaleAndAlphaArgs(
    val fromScale: Float,
    val toScale: Float,
    val fromAlpha: Float,
    val toAlpha: Float
)
