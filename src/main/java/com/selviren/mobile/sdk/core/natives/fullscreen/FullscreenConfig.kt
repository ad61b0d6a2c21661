/*
 * Holds placement and optional display settings for a fullscreen view, all mutable.
 */
package com.selviren.mobile.sdk.core.natives.fullscreen

/**
 * Every field except placement is nullable, so callers may leave it unset.
 */
internal class FullscreenConfig(var placement: String, var initialHeight: Float?, var background: String?, var canScroll: Boolean?, var canDismiss: Boolean?)
