/*
 * Shows the loyalty card and cross-fades between a landscape and a portrait layout whenever
 * isLandscape changes. Only the portrait layout receives the optional footer. While the card is in
 * composition, it also lets the hosting Activity rotate freely. It restores user-portrait
 * orientation when the card leaves.
 */
package com.pelnevan.customer.common.ui.composables.card

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

@Composable
fun LoyaltyCard(
    cardNumber: String,
    isLandscape: Boolean,
    portraitFooter: @Composable ColumnScope.() -> Unit = {}
) {
    Crossfade(
        targetState = isLandscape,
        label = "orientation-cross-fade"
    ) { landscape ->
        if (landscape) {
            LandscapeCard(cardNumber = cardNumber)
        } else {
            PortraitCard(
                cardNumber = cardNumber,
                portraitFooter = portraitFooter
            )
        }
    }

    // Allow free rotation while the card is shown, return to portrait when it leaves
    val context = LocalContext.current
    // A context that is not itself an Activity fails the cast, and then no orientation is
    // requested.
    val activity = context as? Activity
    if (activity != null) {
        // Keyed on the activity, so a different Activity disposes the old effect, which resets
        // portrait, before requesting free rotation again.
        DisposableEffect(activity) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            onDispose {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
            }
        }
    }
}
