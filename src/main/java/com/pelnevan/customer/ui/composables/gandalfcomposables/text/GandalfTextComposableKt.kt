/*
 * Shows a one-line card that cycles through a list of link components, scrolling each link name
 * sideways and then sliding in the next. A LaunchedEffect keyed on the current index resets the
 * shared scroll state, scrolls the text to its end at 50 ms per character, pauses, and then
 * advances the index. Changing the index restarts the effect, and AnimatedText animates between
 * the old and new names. One ScrollState is shared between the effect and the Text it scrolls.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.text

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.aswgandalf.model.GandalfIconLinkComponent
import com.pelnevan.customer.ImageIds
import com.pelnevan.customer.common.ColorIds
import com.pelnevan.customer.common.theme.mixedFontFamily
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction
import kotlinx.coroutines.delay

/** Card that cycles through the link names, scrolling each one horizontally before moving to the next. */
@Composable
fun GandalfTextComposable(
    modifier: Modifier = Modifier,
    gandalfIconLinkComponents: List<GandalfIconLinkComponent>,
    onClick: (LinkInteraction) -> Unit
) {
    val scrollState: ScrollState = rememberScrollState()
    // The position in the list. It survives recomposition and is changed only by the effect below.
    var index by remember { mutableIntStateOf(0) }
    // Read from the current list size on every composition. For an empty list it is -1.
    val lastIndex = gandalfIconLinkComponents.size - 1

    // Keyed on index and lastIndex: each change of index cancels this run and starts a new one,
    // which is what drives the cycle. A change in list size also restarts it.
    LaunchedEffect(index, lastIndex) {
        // getOrNull and orEmpty give an empty text when the index is out of range, such as after
        // the list shrinks.
        val text = gandalfIconLinkComponents.getOrNull(index)?.linkName.orEmpty()

        // The scroll state is reused for every item, so it returns to the start before the next
        // name scrolls.
        scrollState.scrollTo(0)
        // maxValue is how far the Text overflows its width. It is 0 when the name fits.
        val scrollToEnd = scrollState.maxValue
        // Calculate duration based on the length of the text (50ms per character)
        val duration = (text.length * 5000) / 100
        // This suspends until the animation ends: an 800 ms delay, then the scroll itself. For a
        // 20-character name the scroll takes 1000 ms.
        scrollState.animateScrollTo(
            scrollToEnd,
            animationSpec = tween(durationMillis = duration, delayMillis = 800, easing = LinearEasing)
        )
        // Holds the end of the text on screen for 800 ms before switching. In the 20-character
        // case each item lasts about 2600 ms in total.
        delay(800)

        // Wraps to 0 after the last item, or when the index is past a shrunken list. For an empty
        // or one-item list the value stays 0, so the keys do not change and the effect does not
        // run again until the list size changes.
        index = if (index < lastIndex) index + 1 else 0
    }

    // Read on each composition, so a click uses whichever item is showing at that moment.
    val current = gandalfIconLinkComponents.getOrNull(index)
    // The click is enabled only when the current item has a non-blank localizedUrl. The same
    // component is passed as both parent and child.
    Card(
        border = BorderStroke(
            width = 0.5.dp, color = Color.Black.copy(alpha = 0.2f)
        ),
        shape = RoundedCornerShape(4.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        modifier = modifier
            .fillMaxWidth()
            .height(34.dp)
            .padding(horizontal = 16.dp, vertical = 1.dp)
            .clickable(
                enabled = !current?.localizedUrl.isNullOrBlank(),
                onClick = {
                    onClick(
                        LinkInteraction(
                            parent = current,
                            child = current,
                            index = index,
                            title = current?.title,
                            url = current?.localizedUrl.orEmpty()
                        )
                    )
                }
            ),
    ) {
        Box(
            contentAlignment = Alignment.Center, modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 34.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxSize(), verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = ImageIds.GANDLFCOMP_ICON_MEGA),
                    contentDescription = "icon megaphone",
                    tint = colorResource(ColorIds.primary),
                    modifier = Modifier
                        .padding(
                            start = 8.dp, end = 0.dp, top = 0.dp, bottom = 0.dp
                        )
                        .size(20.dp)
                        .align(Alignment.CenterVertically)
                )
                // Passes the same scrollState that the effect drives, which is how the effect
                // moves the visible text.
                AnimatedText(index, gandalfIconLinkComponents, scrollState)
            }
        }
    }
}

@Composable
private fun RowScope.AnimatedText(
    index: Int,
    components: List<GandalfIconLinkComponent>,
    scrollState: ScrollState
) {
    // A new transition runs each time index changes. SizeTransform(clip = true) clips the sliding
    // content to the card's bounds.
    AnimatedContent(
        targetState = index,
        transitionSpec = { addAnimation() using SizeTransform(clip = true) },
        modifier = Modifier
            .align(Alignment.CenterVertically)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        label = "",
    ) { targetState ->
        Text(
            text = components.getOrNull(targetState)?.linkName.orEmpty(),
            maxLines = 1,
            style = TextStyle(
                fontSize = 12.sp,
                color = Color.Black,
                fontWeight = FontWeight.Normal,
                fontFamily = mixedFontFamily
            ),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterVertically)
                .horizontalScroll(scrollState),
        )
    }
}

/**
 * Builds the switch between names. The default duration of 800 ms equals the effect's 800 ms
 * delays.
 */
fun addAnimation(duration: Int = 800): ContentTransform {

    // The incoming name starts one full width to the right and fades in while sliding into place.
    val enter = slideInHorizontally(
        animationSpec = tween(durationMillis = duration, delayMillis = 0),
        initialOffsetX = { fullWidth -> fullWidth }
    ) + fadeIn(
        animationSpec = tween(durationMillis = duration, delayMillis = 0)
    )

    // The outgoing name slides one full width to the left while fading out, over the same
    // duration.
    val exit = slideOutHorizontally(
        animationSpec = tween(durationMillis = duration, delayMillis = 0),
        targetOffsetX = { fullWidth -> -fullWidth }
    ) + fadeOut(
        animationSpec = tween(durationMillis = duration, delayMillis = 0)
    )
    // togetherWith runs the enter and exit transitions at the same time.
    return enter.togetherWith(exit)

}
