/*
 * Holds the composition local that gives composables the ActivityListenerRegistry; reading it
 * unprovided throws.
 */
package com.pelnevan.customer.common.ui

import androidx.compose.runtime.staticCompositionLocalOf

val LocalActivityCommandReceiver = staticCompositionLocalOf<ActivityListenerRegistry> {
    error("LocalActivityCommandReceiver not provided")
}
