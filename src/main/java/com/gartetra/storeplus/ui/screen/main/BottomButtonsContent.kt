/*
 * Composes two tagged children inside a v_2 receiver: a rounded scan row with an optional prompt
 * and an icon, and a circular card button. Each child carries a layoutId that a constraint-based
 * parent can use to place it. Before drawing anything, it writes to visibleState and marks the
 * composition source as content. The corner rounding, horizontal padding and prompt visibility are
 * read from the passed states, so changing those states restyles the row on the next
 * recomposition.
 */
package com.gartetra.storeplus.ui.screen.main

import A1.r_2
import O1.q_2
import O1.v_2
import e5.a_2
import o1.Q_2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource

import com.gartetra.storeplus.R

@Composable
fun v_2.BottomButtonsContent(
    visibleState: MutableState<Unit>,
    layoutState: q_2,
    compositionSourceState: Q_2,
    onScanClick: () -> Unit,
    onCardClick: () -> Unit,
    colorState: State<Int>,
    paddingState: State<Float>,
    toggleState: ParcelableSnapshotMutableIntState,
) {
    // This write runs on every composition; whether readers see it as a change depends on the
    // policy visibleState was created with.
    visibleState.value = Unit
    // The content becomes the composition source unless something else already is
    if (compositionSourceState.a == CompositionSource.Unknown) {
        compositionSourceState.a = CompositionSource.Content
    }
    // The Int overload treats the value as a percent of the shape's smaller side, so 50 on this
    // 60dp-high row gives 30dp radius and fully rounded ends.
    val cornerShape = RoundedCornerShape(colorState.value)
    // Horizontal padding scales with paddingState: at 1.0 it is 16dp at the start and 8dp at the
    // end, and at 0.5 it is 8dp and 4dp.
    Row(
        modifier = Modifier
            .shadow(10.dp, cornerShape)
            .background(Color.White, cornerShape)
            .clickable(onClick = { onScanClick() })
            .height(60.dp)
            .padding(start = (paddingState.value * 16).dp, end = (paddingState.value * 8).dp)
            .clip(cornerShape)
            .layoutId("scanProduct"),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The prompt appears only when toggleState is 1; weight(1f) lets it take the row width
        // left after the icon.
        if (toggleState.intValue == 1) {
            Text(
                text = stringResource(R.string.main_press_button_to_start),
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    fontSize = 15.sp,
                    fontWeight = r_2.k,
                    letterSpacing = 0.6.sp,
                ),
            )
        }
        // The icon is drawn whatever toggleState is, so with the prompt hidden it is the row's
        // only content.
        Image(
            painter = painterResource(2131231377),
            contentDescription = "",
            modifier = a_2.c(Modifier, 3.0f),
        )
    }
    // Remembering keeps one interaction source across recompositions, so ripple state tied to it
    // is not reset.
    val interactionSource = remember { MutableInteractionSource() }
    // The border is the outermost modifier, so it is drawn over the shadow and fill. The ripple
    // uses the theme background colour, which contrasts with the onBackground fill.
    Box(
        modifier = Modifier
            .border(3.dp, MaterialTheme.colorScheme.primary, CircleShape)
            .height(60.dp)
            .shadow(10.dp, CircleShape)
            .background(MaterialTheme.colorScheme.onBackground, CircleShape)
            .layoutId("cardButton")
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = MaterialTheme.colorScheme.background),
                onClick = onCardClick,
            ),
    ) {
        // There is no width modifier here, so the box takes the image's own width at its fixed
        // 60dp height.
        Image(
            painter = painterResource(2131231376),
            contentDescription = "",
        )
    }
}
