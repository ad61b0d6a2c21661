/*
 * Renders a swipe-to-confirm control: a grey rounded track with centred text, a trailing fill, and
 * a square thumb dragged horizontally between two swipeable anchors. The swipeable state's offset
 * drives both the thumb position and the fill position, so they move together. When the state
 * settles on anchor 1, the effect sets isSwiped, which fades the text, and then calls onSwipe.
 * SwipeIndicator draws only the thumb's visuals; its position and drag handling come from the
 * modifier passed in.
 */
package com.pelnevan.customer.ui.tab.products.swipetobuy.ui.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FractionalThreshold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowCircleRight
import androidx.compose.material.rememberSwipeableState
import androidx.compose.material.swipeable
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun SwipeToBuyButton(
    text: String,
    modifier: Modifier = Modifier,
    onSwipe: () -> Unit,
) {
    // Anchor keys are plain Ints: 0 is the start position and 1 is the swiped-to-end position.
    val state = rememberSwipeableState(initialValue = 0)
    // Only ever set to true here, so the text stays hidden even if the thumb later moves back to
    // 0.
    var isSwiped by remember { mutableStateOf(false) }

    // Fade the text out once the button has been swiped
    val textAlpha by animateFloatAsState(
        targetValue = if (isSwiped) 0f else 1f,
        animationSpec = tween(durationMillis = 300, easing = LinearEasing),
        label = ""
    )

    // Keyed on currentValue, so this runs each time the settled anchor changes; onSwipe fires on
    // every arrival at 1, not only the first.
    LaunchedEffect(state.currentValue) {
        if (state.currentValue == 1) {
            isSwiped = true
            onSwipe()
        }
    }

    BoxWithConstraints(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF939393))
            .animateContentSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Both sizes are converted to pixels because swipeable anchors and state.offset are
        // expressed in pixels.
        val trackSizePx = LocalDensity.current.run { maxWidth.toPx() }
        val thumbSizePx = LocalDensity.current.run { maxHeight.toPx() }
        // The square thumb can travel the track width minus its own size
        val anchors = remember(maxWidth) {
            // For example, a 1000px track with a 150px-high thumb gives anchors 0 and 850. With
            // FractionalThreshold(0.8f), releasing past 680px snaps to anchor 1, and releasing
            // before that snaps back to 0.
            mapOf(
                0f to 0,
                trackSizePx - thumbSizePx to 1
            )
        }

        // Text in the center with fade effect
        Text(
            text = text, modifier = Modifier
                .fillMaxWidth()
                .alpha(textAlpha)
                .padding(horizontal = 80.dp),
            color = Color.Red,
            fontSize = 17.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Fill that trails behind the thumb
        Box(
            modifier = Modifier
                .align(alignment = Alignment.CenterStart)
                .fillMaxWidth()
                .fillMaxHeight()
                .offset {
                    // This shifts a full-width box left by the track width, minus 30px, plus the
                    // thumb offset. With a 1000px track, offset 0 leaves 30px visible at the left
                    // edge. At offset 850, the shift is -120px, so the fill ends at 880px, 30px
                    // inside the thumb.
                    IntOffset(
                        -trackSizePx.roundToInt() + 30 + state.offset.value.roundToInt(),
                        0
                    )
                },
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color(0xFF939393)),
            )
        }

        // Draggable thumb
        SwipeIndicator(
            modifier = Modifier
                .align(alignment = Alignment.CenterStart)
                .offset { IntOffset(state.offset.value.roundToInt(), 0) }
                .swipeable(
                    state = state,
                    anchors = anchors,
                    orientation = Orientation.Horizontal,
                    thresholds = { _, _ -> FractionalThreshold(0.8f) },
                )
        )
    }
}

/**
 * The thumb's size comes from the parent height, so its travel distance matches the anchor
 * calculation above.
 */
@Composable
internal fun SwipeIndicator(
    modifier: Modifier = Modifier,
) {
    // aspectRatio with matchHeightConstraintsFirst takes the width from the padded height, keeping
    // the thumb square.
    Box(
        modifier = modifier
            .fillMaxHeight()
            .padding(2.dp)
            .aspectRatio(1f, matchHeightConstraintsFirst = true)
            .background(color = Color.Black, shape = RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // The fixed 20dp red circle sits centred in the thumb regardless of track height and backs
        // the arrow icon.
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(color = Color.Red, shape = CircleShape)
                .padding(2.dp),
        ) {
            Icon(
                imageVector = Icons.Rounded.ArrowCircleRight,
                contentDescription = null,
                tint = Color.Black,
            )
        }
    }
}
