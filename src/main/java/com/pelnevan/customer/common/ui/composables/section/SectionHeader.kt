/*
 * Provides three section header composables built from a bold title in the secondary font.
 * SectionExpandableHeader hands an expandable item to ExpandableMenuItem with 16/12 dp padding,
 * border lines, an optional trailing slot and a caller-controlled expanded flag. The two
 * SectionHeader overloads are plain rows with no expansion. One draws a 44 dp row tinted with
 * 20%-alpha black, with an icon at the end. The other draws border lines and puts optional
 * trailing content at the end.
 */
package com.pelnevan.customer.common.ui.composables.section

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.theme.secondaryFont
import com.pelnevan.customer.common.ui.composables.ExpandableMenuItem
import com.pelnevan.customer.common.ui.composables.drawBorderLines

@Composable
fun SectionExpandableHeader(
    title: String,
    expanded: Boolean = true,
    trailingContent: @Composable (() -> Unit)? = null,
    subMenu: @Composable ColumnScope.() -> Unit,
) {
    // Read in composition and captured by the drawBehind lambda, which runs outside composition.
    val borderColor = DividerDefaults.color

    ExpandableMenuItem(
        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        drawBehind = {
            drawBorderLines(color = borderColor, drawScope = this)
        },
        trailingContent = trailingContent,
        title = {
            Text(
                text = title,
                style = TextStyle(
                    fontSize = 19.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = secondaryFont
                ),
            )
        },
        expanded = expanded,
        subMenu = subMenu
    )
}

/**
 * This overload is chosen only when an icon resource id is passed; a call with just a title
 * resolves to the other overload.
 */
@Composable
fun SectionHeader(
    title: String,
    @DrawableRes
    iconResId: Int,
    modifier: Modifier = Modifier,
) {
    // The background is applied before the padding, so the tint covers the full 44 dp row,
    // including the 16 dp side insets.
    Row (
        modifier = modifier
            .background(color = Color.Black.copy(alpha = 0.2f))
            .fillMaxWidth()
            .height(44.dp)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // weight(1f) gives the title all the width left after the icon is measured, which keeps
        // the icon pinned to the end edge.
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            fontSize = 19.sp,
            fontFamily = secondaryFont
        )
        Icon(
            painter = painterResource(iconResId),
            contentDescription = "",
        )
    }
}

/**
 * This overload takes no modifier, so its row always fills the available width.
 */
@Composable
fun SectionHeader(
    title: String,
    trailingContent: (@Composable () -> Unit)? = null,
) {
    val borderColor = DividerDefaults.color
    // drawBehind comes before the padding, so the border lines span the row's full bounds rather
    // than the padded content area.
    Row (
        modifier = Modifier
            .fillMaxWidth()
            .drawBehind {
                drawBorderLines(color = borderColor, drawScope = this)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            style = TextStyle(
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = secondaryFont
            )
        )
        // When trailingContent is null, the weighted title is the only child and fills the row.
        trailingContent?.invoke()
    }
}
