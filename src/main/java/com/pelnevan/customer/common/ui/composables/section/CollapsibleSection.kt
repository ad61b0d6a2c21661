/*
 * Wraps ExpandableMenuItem as a titled section with 16 dp padding, divider-coloured border lines
 * drawn behind it and a bold 21 sp title in the secondary font. It always passes expanded = true
 * and gives callers no way to change it. The caller's subMenu is forwarded unchanged as the
 * section body.
 */
package com.pelnevan.customer.common.ui.composables.section

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.DividerDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.pelnevan.customer.common.theme.secondaryFont
import com.pelnevan.customer.common.ui.composables.ExpandableMenuItem
import com.pelnevan.customer.common.ui.composables.drawBorderLines

@Composable
fun CollapsibleSection(
    title: String,
    modifier: Modifier = Modifier,
    subMenu: @Composable ColumnScope.() -> Unit
) {
    // DividerDefaults.color can only be read in composition, so it is read here and captured by
    // the drawBehind lambda, which runs during drawing.
    val borderColor = DividerDefaults.color
    ExpandableMenuItem(
        expanded = true,
        modifier = modifier,
        contentPadding = PaddingValues(16.dp),
        drawBehind = {
            drawBorderLines(color = borderColor, drawScope = this)
        },
        title = {
            Text(
                text = title,
                style = TextStyle(
                    fontSize = 21.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = secondaryFont
                ),
            )
        },
        subMenu = subMenu,
    )
}
