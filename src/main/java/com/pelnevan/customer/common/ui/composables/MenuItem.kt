/*
 * Provides reusable menu rows for Compose screens: a plain clickable row, and an expandable row
 * whose header toggles a sub menu shown below it. The expandable row keeps its open state itself,
 * animates its chevron from that state and shows the sub menu only while it is open.
 * `drawBorderLines` is a drawing helper that a caller can pass through `drawBehind` to paint the
 * row background and edge lines.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.pelnevan.customer.common.R

/**
 * Shared minimum height for the header of `ExpandableMenuItem` and for `MenuItem`, so both kinds
 * of row line up in a list.
 */
val ItemHeight = 46.dp
private val BorderColor = Color(0xFFE9E9EA)

@Composable
fun ExpandableMenuItem(
    modifier: Modifier = Modifier,
    expanded: Boolean = false,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    drawBehind: DrawScope.() -> Unit = {},
    trailingContent: (@Composable () -> Unit)? = null,
    title: @Composable () -> Unit,
    subMenu: @Composable ColumnScope.() -> Unit
) {
    // The `expanded` argument only seeds the first value, so later changes to it are ignored.
    // Afterwards only header clicks change this state, and `rememberSaveable` keeps it across
    // recomposition and configuration changes.
    val expandedState = rememberSaveable { mutableStateOf(expanded) }

    Column(modifier = modifier) {
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = ItemHeight)
                .clickable { expandedState.isMenuExpanded = !expandedState.isMenuExpanded }
                .drawBehind {
                    // Runs the caller's drawing behind the header content. For example, a caller
                    // can pass `{ drawBorderLines(color = c, drawScope = this) }`.
                    drawBehind()
                },
            contentAlignment = Alignment.Center
        ) {
            Row(
                modifier = Modifier.padding(contentPadding),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Weight 1 gives the title all the leftover width, which pushes the trailing
                // content and chevron to the end of the row.
                Box(modifier = Modifier.weight(1f)) {
                    title()
                }

                if (trailingContent != null) trailingContent()

                // Targets 180 degrees when open and 0 when closed, so the chevron turns over
                // during each toggle.
                val rotateState =
                    animateFloatAsState(if (expandedState.isMenuExpanded) 180f else 0f, label = "chevron rotation")

                // The rotation is read inside the `graphicsLayer` block, so each animation frame
                // updates the layer.
                Icon(
                    painter = painterResource(R.drawable.ic_chevron),
                    contentDescription = "",
                    modifier = Modifier.graphicsLayer { rotationZ = rotateState.chevronRotation }
                )
            }
        }

        // The sub menu sits under the header inside the outer Column, and appears and disappears
        // with the default enter and exit animations.
        AnimatedVisibility(visible = expandedState.isMenuExpanded) {
            Column { subMenu() }
        }
    }
}

private var MutableState<Boolean>.isMenuExpanded: Boolean
    get() = this.value
    set(value) {
        this.value = value
    }

private val State<Float>.chevronRotation
    get() = this.value

/**
 * Fills the full width with the same minimum height as the expandable header. When `enabled` is
 * false, clicks are ignored.
 */
@Composable
fun MenuItem(
    enabled: Boolean = true,
    onClick: () -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .defaultMinSize(minHeight = ItemHeight)
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/** Fills the background and draws lines along the top and bottom edges. */
fun drawBorderLines(
    strokeWidth: Dp = DividerDefaults.Thickness,
    color: Color,
    drawScope: DrawScope
) {
    // `with` exposes `size` and `toPx` from the given scope.
    with(drawScope) {
        drawRect(color = Color.White)
        drawRect(color = BorderColor)
        // The stroke is centred on y = 0, so half of its width falls outside the top edge.
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(size.width, 0f),
            strokeWidth = strokeWidth.toPx()
        )
        // This line is drawn at y = `size.height`, the bottom edge of the area.
        drawLine(
            color = color,
            start = Offset(0f, size.height),
            end = Offset(size.width, size.height),
            strokeWidth = strokeWidth.toPx()
        )
    }
}
