package com.gartetra.socialwall.ui.composable

import androidx.compose.runtime.Stable

/**
 * Wraps a value so that Compose treats it as stable.
 */
@Stable
data class ImmutableWrapper<out T>(val value: T)
