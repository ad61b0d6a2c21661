/*
 * Draws one tab for each nested component and ties each tab to the pager page with the same index.
 * A tab's background colour depends on how far its index is from the pager's current page, so the
 * colours shift whenever the page changes. A click starts an animated scroll to that tab's page.
 * The pager's new current page then recomposes every tab with new selection and colour, so the
 * pager state is the only shared state and the order of components must match the order of pages.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.generaltab

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.aswgandalf.model.GandalfComponent
import com.pelnevan.customer.common.ColorIds
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.common.theme.primaryFont

import java.util.Locale

import kotlin.math.abs

/**
 * One tab per nested component, with each tab index matching a pager page.
 */
@Composable
fun GandalfGeneralTabs(
    gandalfNestedComponents: List<GandalfComponent>,
    pagerState: PagerState
) {
    // This scope follows the composable's lifecycle, so a scroll animation still running when the
    // tabs leave composition is cancelled with it.
    val gandalfTabsScope = rememberCoroutineScope()

    gandalfNestedComponents.forEachIndexed { index, component ->
        val selected = pagerState.currentPage == index
        // The 0 start value is never drawn, because the when below always assigns a colour id
        // before the Tab reads it on each composition.
        var colorID by remember { mutableIntStateOf(0) }

        // The background colour depends on how far the tab is from the current page
        colorID = when (abs(index - pagerState.currentPage)) {
            // With the current page at 3, tab 3 gets the selected colour, tabs 2 and 4 get the
            // near colour, tabs 1 and 5 get the middle colour, and every other tab gets the far
            // colour, because abs makes the distance the same on both sides.
            0 -> ColorIds.tabColorSelected
            1 -> ColorIds.tabColorNear
            2 -> ColorIds.tabColorMiddle
            else -> ColorIds.tabColorFar
        }

        // Both content colours are white, so the text never shows the selection. Only the
        // distance-based background marks the current tab. A null title shows as empty text, and
        // Locale.ROOT keeps the uppercasing the same in every device language.
        Tab(
            selected = selected,
            onClick = {
                gandalfTabsScope.launchSafe {
                    // Each onClick lambda captures its own index, so a click scrolls to that tab's
                    // page. The selection follows only once currentPage changes.
                    pagerState.animateScrollToPage(index)
                }
            },
            modifier = Modifier
                .height(34.dp)
                .padding(all = 4.dp)
                .background(color = colorResource(id = colorID)),
            text = {
                Text(
                    text = component.title
                        .orEmpty()
                        .uppercase(Locale.ROOT),
                    style = TextStyle(
                        fontFamily = primaryFont,
                        fontWeight = FontWeight.Bold,
                        fontSize = 15.sp
                    )
                )
            },
            selectedContentColor = Color.White,
            unselectedContentColor = Color.White
        )
    }
}
