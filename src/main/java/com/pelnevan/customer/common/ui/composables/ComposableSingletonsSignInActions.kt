/*
 * Defines three sign-in icons, each drawn from its own drawable resource. The first two pass the
 * same tint value, while the third leaves tint unset.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.pelnevan.customer.common.DrawableIds

object ComposableSingletonsSignInActions {

    /**
     * The tint value set here is also passed by lambda2.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.signInPrimaryIcon),
            contentDescription = "",
            tint = Color.Companion.h()
        )
    }

    val lambda2: @Composable () -> Unit = {
        Icon(
            painter = painterResource(DrawableIds.signInSecondaryIcon),
            contentDescription = "",
            tint = Color.Companion.h()
        )
    }

    /**
     * With no tint argument, Icon falls back to its default tint, the current content color.
     */
    val lambda3: @Composable () -> Unit = {
        Icon(painter = painterResource(DrawableIds.signInDefaultIcon), contentDescription = "")
    }
}
