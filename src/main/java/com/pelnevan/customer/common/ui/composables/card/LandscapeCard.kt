/*
 * Shows a card full-screen in landscape, with the card number as a barcode under a logo on a
 * rounded surface and a toggle button next to the card. The toggle's checked state lives in the
 * composition. A DisposableEffect keyed on that state sets the host Activity's requested
 * orientation each time it changes. With no Activity context, the toggle still flips but the
 * orientation is never touched.
 */
package com.pelnevan.customer.common.ui.composables.card

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconToggleButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.CtaButtons
import com.pelnevan.customer.common.ui.composables.barcode.Barcode
import com.pelnevan.customer.common.utils.centerTo

@Composable
fun LandscapeCard(cardNumber: String) {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.surface),
    ) {
        val (cardContainer, orientationButton) = createRefs()

        // The height is capped at 284dp and the width is derived from it at 1.6:1. At the cap that
        // gives 284 × 1.6 = 454.4dp wide, centred with a 16dp margin.
        Surface(
            modifier = Modifier
                .heightIn(max = 284.dp)
                .aspectRatio(1.6f, matchHeightConstraintsFirst = true)
                .constrainAs(cardContainer) {
                    centerTo(parent, 16.dp)
                },
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.onSecondary,
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(id = DrawableIds.card_logo),
                    contentDescription = null,
                )
                Barcode(cardNumber, Modifier.padding(8.dp))
            }
        }

        // The state is kept with remember, so each new composition starts unchecked and unlocked.
        val (isOrientationLocked, setOrientationLocked) = remember { mutableStateOf(false) }
        OutlinedIconToggleButton(
            checked = isOrientationLocked,
            onCheckedChange = setOrientationLocked,
            modifier = Modifier.constrainAs(orientationButton) {
                bottom.linkTo(cardContainer.bottom)
                // A bias of 1f pushes the button toward the parent's end, 64dp inside it, while
                // keeping it at least 16dp past the card's end edge.
                linkTo(cardContainer.end, parent.end, 16.dp, 64.dp, bias = 1f)
            },
            shape = CtaButtons.cornerShape,
            content = LandscapeCardComposables.rotationLockIcon,
        )

        // The safe cast gives null when the composition's context is not an Activity, and the
        // effect below is then skipped.
        val activity = LocalContext.current as? Activity
        if (activity != null) {
            // Locks the current screen orientation while the toggle is checked
            DisposableEffect(isOrientationLocked) {
                val orientation = if (isOrientationLocked) {
                    // LOCKED holds the screen at whatever rotation it has now.
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED
                } else {
                    ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
                }
                // Assigning only when the value differs avoids a redundant orientation request on
                // each run.
                if (activity.requestedOrientation != orientation) {
                    activity.requestedOrientation = orientation
                }

                onDispose { }
            }
        }
    }
}
