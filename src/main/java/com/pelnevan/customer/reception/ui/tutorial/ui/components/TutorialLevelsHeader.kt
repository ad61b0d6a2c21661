/*
 * Draws a centered header of three tutorial images above a one-line caption, all on the background
 * color. The caller owns one Transition<Float> and passes it to every image, so one change of its
 * target state shrinks or restores all three together. Each image derives its own child animation
 * from that state, so the caller starts the shrink only by updating the state.
 */
package com.pelnevan.customer.reception.ui.tutorial.ui.components

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.R

/**
 * The modifier reaches only the outer column; the images and caption inside always use their own
 * fixed sizing.
 */
@Composable
fun TutorialLevelHeader(
    transition: Transition<Float>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .background(MaterialTheme.colorScheme.background),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Full width with centered arrangement keeps the three 56 dp images grouped in the middle
        // instead of packed at the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            HeaderImage(
                drawableResId = R.drawable.tutorial_level_first,
                transition = transition,
            )
            HeaderImage(
                drawableResId = R.drawable.tutorial_level_second,
                transition = transition,
            )
            HeaderImage(
                drawableResId = R.drawable.tutorial_level_third,
                transition = transition,
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(R.string.tutorial_levels_header),
            color = MaterialTheme.colorScheme.onBackground,
            fontSize = 15.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
private fun HeaderImage(
    drawableResId: Int,
    transition: Transition<Float>,
) {
    // The identity mapping makes the animated value equal the transition state itself, so a state
    // change from 0 to 1 waits 300 ms and then eases over 400 ms, finishing 700 ms after the
    // change.
    val progress by transition.animateFloat(
        transitionSpec = {
            tween(
                durationMillis = 400,
                delayMillis = 300,
                easing = FastOutSlowInEasing,
            )
        },
        label = "header",
    ) { state -> state }

    // The layout size stays 56 dp while the graphics layer scales only the drawing, so the
    // neighboring images and the caption never move as an image shrinks.
    Image(
        painter = painterResource(drawableResId),
        contentDescription = null,
        modifier = Modifier
            .size(56.dp)
            .graphicsLayer {
                // Both scales get 1 - progress: 1 at progress 0, 0 at progress 1, 0.5 halfway.
                scaleX = 1f - progress
                scaleY = 1f - progress
            },
    )
}
