/*
 * Renders a horizontal tab row for a product detail page. The row highlights the section that
 * matches the page's vertical scroll position and lets the user jump to any section. The raw
 * section-to-offset map is cast and sorted by offset to get the tab order. An effect keyed on the
 * scroll value picks the selected tab and scrolls the row to keep it visible. A tab click reports
 * the section to the caller and selects it at once. Each tab is a label plus a dot that scales in
 * while selected.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.domain.datatypes.list.NavigationSectionList
import com.pelnevan.customer.common.ext.launchSafe
import com.pelnevan.customer.ui.tab.products.pdp.data.PDPNavigationSection
import kotlin.math.abs

@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun ProductDetailTopNavigation(
    scrollState: ScrollState,
    sections: NavigationSectionList,
    onNavigateToSection: (PDPNavigationSection) -> Unit,
    modifier: Modifier,
) {
    // The reported positions by section, in no particular order.
    val sectionPositions = remember(sections) {
        // Keys are cast to PDPNavigationSection and values to Int, and the pairs are rebuilt only
        // when sections changes.
        sections.items.entries.map { (section, position) -> section as PDPNavigationSection to position as Int }
    }
    // Tab order follows scroll offsets, e.g. PRODUCT=0, REVIEWS=1800, DESCRIPTION=900 gives
    // PRODUCT, DESCRIPTION, REVIEWS.
    val orderedSections = remember(sectionPositions) {
        sectionPositions
            .sortedBy { it.second }
            .map { it.first }
    }
    // Null until the first scroll match or click, so no tab is highlighted at first.
    var selectedSection by remember { mutableStateOf<PDPNavigationSection?>(null) }
    val lazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // Select section for the scroll state.
    LaunchedEffect(scrollState.value, orderedSections) {
        // Find a section for current scroll state
        val newSelection = if (scrollState.maxValue - scrollState.value < 100) {
            // Within 100 of the end of the scroll range the last tab wins, even if its offset is
            // never reached, e.g. maxValue 3000 and value 2950.
            orderedSections.lastOrNull()
        } else {
            // Otherwise the first pair in map order within 100 of the scroll value is chosen, e.g.
            // value 880 matches DESCRIPTION at 900; between sections nothing matches and the
            // previous selection is kept.
            sectionPositions.firstOrNull { (_, sectionScroll) ->
                abs(scrollState.value - sectionScroll) < 100
            }?.first
        } ?: selectedSection

        // The row animates only on a real change, so scroll ticks inside one section do not
        // restart the animation.
        if (newSelection != selectedSection) {
            // Here newSelection is non-null and taken from the current lists, so indexOf finds it.
            val selectedIndex = orderedSections.indexOf(newSelection)
            // Do not wait for this side effect
            scope.launchSafe {
                lazyListState.animateScrollToItem(selectedIndex)
            }
        }
        // Assigned after launching so the highlight and the row scroll follow the same selection.
        selectedSection = newSelection
    }

    LazyRow(
        modifier = modifier.background(MaterialTheme.colorScheme.background),
        state = lazyListState,
        contentPadding = PaddingValues(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // Keys are enum names, which lets animateItem slide tabs to new places when the offset
        // order changes.
        items(
            items = orderedSections,
            key = { it.name },
        ) { section ->
            ProductDetailTopNavigationItem(
                section = section,
                selected = selectedSection == section,
                onClick = { section ->
                    onNavigateToSection(section)
                    // Do not wait for this side effect
                    scope.launchSafe {
                        // The click path mirrors the scroll effect but selects immediately instead
                        // of waiting for the page scroll to reach the section.
                        val selectedIndex = orderedSections.indexOf(section)
                        lazyListState.animateScrollToItem(selectedIndex)
                    }
                    selectedSection = section
                },
                modifier = Modifier.animateItem(
                    placementSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing),
                ),
            )
        }
    }
}

@Composable
private fun ProductDetailTopNavigationItem(
    section: PDPNavigationSection,
    selected: Boolean,
    onClick: (PDPNavigationSection) -> Unit,
    modifier: Modifier,
) {
    // IntrinsicSize.Max sizes the column to its widest child, the label, so the start-aligned dot
    // sits under the label's start.
    Column(
        modifier = modifier.width(IntrinsicSize.Max),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = section.text,
            modifier = Modifier.clickable {
                onClick(section)
            },
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
            color = if (selected) {
                // Selected tabs use onSurface and the others use the dimmer onSurfaceVariant.
                MaterialTheme.colorScheme.onSurface
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            },
        )
        // The 4 dp dot scales in and out over 500 ms as selection moves.
        AnimatedVisibility(
            visible = selected,
            enter = scaleIn(animationSpec = tween(durationMillis = 500)),
            exit = scaleOut(animationSpec = tween(durationMillis = 500)),
        ) {
            Box(
                modifier = Modifier.size(4.dp).clip(RoundedCornerShape(4.dp))
                    .background(MaterialTheme.colorScheme.onSurface),
            )
        }
    }
}

internal val PDPNavigationSection.text
    /**
     * The getter is composable because stringResource reads the current resources, and as a when
     * expression over the enum it must cover every constant.
     */
    @Composable get() = when (this) {
        PDPNavigationSection.PRODUCT -> stringResource(R.string.secondary_button_top_menu_name_product)
        PDPNavigationSection.FRAGRANCE_FINDER -> stringResource(R.string.secondary_button_top_menu_name_fragrance_finder)
        PDPNavigationSection.GIFT -> stringResource(R.string.secondary_button_top_menu_name_gift)
        PDPNavigationSection.DESCRIPTION -> stringResource(R.string.secondary_button_top_menu_name_description)
        PDPNavigationSection.REVIEWS -> stringResource(R.string.secondary_button_top_menu_name_reviews)
        PDPNavigationSection.SWOGO -> stringResource(R.string.secondary_button_top_menu_name_swogo)
        PDPNavigationSection.INSIDER -> stringResource(R.string.secondary_button_top_menu_name_insider)
    }
