/*
 * Wraps a referral step's content in a horizontal slide animation and a surface-coloured column,
 * with a trailing spacer. Each step passes its own visible flag. If one step is switched off while
 * another is switched on, the first slides out as the second slides in.
 */
package com.pelnevan.customer.ui.tab.cart.referral.code.ui.components.steps

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Both directions wait 300 ms and then run for 400 ms. A step enters from one full width to the
 * right (fullWidth) and leaves to one full width to the left (-fullWidth), so two swapped steps
 * move the same way.
 */
@Composable
fun ReferralCodeLayout(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    // Slides in from the right and out to the left
    return AnimatedVisibility(
        visible = visible,
        enter = slideInHorizontally(
            animationSpec = tween(durationMillis = 400, delayMillis = 300),
        ) { fullWidth -> fullWidth },
        exit = slideOutHorizontally(
            animationSpec = tween(durationMillis = 400, delayMillis = 300),
        ) { fullWidth -> -fullWidth },
    ) {
        Column(
            modifier = Modifier
                .background(MaterialTheme.colorScheme.surface),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            content.invoke()
            // A 100 dp spacer follows every step's content.
            Spacer(modifier = Modifier.height(100.dp))
        }
    }
}
