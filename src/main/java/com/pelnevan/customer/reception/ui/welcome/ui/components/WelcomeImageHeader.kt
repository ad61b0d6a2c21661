/*
 * Builds the welcome screen header: three images in a row, with a title and subtitle drawn over
 * their center. One caller-supplied Transition<Float> drives every animated value, so all of them
 * change whenever its state changes. The icons feed their values to animateNegativeOffsetX, and
 * the title block is scaled down as its value rises.
 */
package com.pelnevan.customer.reception.ui.welcome.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.theme.secondaryFont
import com.pelnevan.customer.common.ui.animations.animateNegativeOffsetX

@Composable
fun WelcomeImageHeader(transition: Transition<Float>) {
    // Maps the transition state straight to the value, but starts 500 ms after each state change
    // and runs 400 ms, so it ends at 900 ms, after the icons' 750 ms.
    val titleAlpha by transition.animateFloat(
        transitionSpec = {
            tween(durationMillis = 400, delayMillis = 500, easing = FastOutSlowInEasing)
        },
        label = "title-card"
    ) { state -> state }

    // Box stacks its children, so the title Column is drawn on top of the icon Row.
    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(bottom = 16.dp)
    ) {
        // Weights 1, 1.1 and 1 split the width so the center slot gets 1.1/3.1, about 35%, and
        // each side gets about 32%.
        Row(
            modifier = Modifier.fillMaxWidth()
        ) {
            // All three icon values use the same 750 ms tween with no delay and the same state
            // mapping, so they move together; the distinct labels only tell them apart in tooling.
            val icon1Alpha by transition.animateFloat(
                transitionSpec = {
                    tween(durationMillis = 750)
                },
                label = "icon1"
            ) { state -> state }

            val icon2Alpha by transition.animateFloat(
                transitionSpec = {
                    tween(durationMillis = 750)
                },
                label = "icon2"
            ) { state -> state }

            val icon3Alpha by transition.animateFloat(
                transitionSpec = {
                    tween(durationMillis = 750)
                },
                label = "icon3"
            ) { state -> state }

            // The value is passed as a lambda, so the modifier receives a function that returns it
            // rather than a single captured number.
            Image(
                painter = painterResource(id = R.drawable.welcome_header_icon_start),
                contentDescription = "",
                modifier = Modifier
                    .weight(1f)
                    .animateNegativeOffsetX { icon1Alpha }
            )
            // The center image has no weight of its own; this Column takes the 1.1 slot and
            // centers the image inside it.
            Column(
                modifier = Modifier.weight(1.1f),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.welcome_header_icon_center),
                    contentDescription = "",
                    modifier = Modifier
                        .animateNegativeOffsetX { icon2Alpha }
                )
            }
            Image(
                painter = painterResource(id = R.drawable.welcome_header_icon_end),
                contentDescription = "",
                modifier = Modifier
                    .weight(1f)
                    .animateNegativeOffsetX { icon3Alpha }
            )
        }
        // Scale is 1 minus titleAlpha: state 0 gives full size, 1 gives zero, and 0.25 gives 0.75;
        // graphicsLayer changes only drawing, not the layout size.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .graphicsLayer {
                    scaleX = 1f - titleAlpha
                    scaleY = 1f - titleAlpha
                },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(id = R.string.welcome_header_title), style = TextStyle(
                    fontFamily = primaryFont,
                    fontSize = 32.sp,
                )
            )
            // Tertiary color and a smaller secondary font set the subtitle apart from the title.
            Text(
                text = stringResource(id = R.string.welcome_header_subtitle),
                color = MaterialTheme.colorScheme.tertiary,
                style = TextStyle(
                    fontFamily = secondaryFont,
                    fontSize = 27.sp,
                )
            )
        }
    }
}
