/*
 * Supplies a default SocialWallUIConfig to composables when no provider overrides it.
 */
package com.gartetra.socialwall.ui.config

import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalSocialWallUIConfigComposition = staticCompositionLocalOf {
    SocialWallUIConfig()
}
