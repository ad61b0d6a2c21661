/*
 * Holds composable lambdas that LandscapeCard uses for its toggle icon, plus a preview that
 * renders the card with a sample number.
 */
package com.pelnevan.customer.common.ui.composables.card

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.pelnevan.customer.common.DrawableIds

object LandscapeCardComposables {
    /**
     * A null contentDescription means accessibility services skip the icon.
     */
    val rotationLockIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = DrawableIds.ic_rotation_lock),
            contentDescription = null,
        )
    }

    val previewContent: @Composable () -> Unit = {
        LandscapeCard(cardNumber = "123456789")
    }
}
