/*
 * Renders a horizontally scrolling row of category tabs whose selection bar matches the width of
 * the selected tab's text rather than the whole tab. Each tab reports its laid-out text size into
 * a snapshot state map keyed by tab index, shared through a composition local. The indicator reads
 * that map during layout, so a text layout pass updates the bar. Selection is held by the caller:
 * the row only reports taps through onSelect and draws whatever index it is given.
 */
package com.gartetra.socialwall.ui.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.socialwall.data.SocialWallDeviceRepository
import com.gartetra.socialwall.data.utils.getMockDeviceCategories
import kotlin.math.roundToInt

/**
 * Has no usable default, so CategoryTab fails with "not provided" unless a caller supplies a map;
 * both screens below provide one.
 */
private val LocalTextSizes =
    compositionLocalOf<MutableMap<Int, IntSize>> {
        error("not provided")
    }

@Composable
fun SWSelectionTabScreen(
    categories: List<SocialWallDeviceRepository.SocialWallCategory>,
    selectedTabIndex: Int,
    onSelect: (SocialWallDeviceRepository.SocialWallCategory) -> Unit,
) {
    // Remembered across recompositions and keyed by position, not by category; each entry is
    // overwritten whenever that tab's text lays out again.
    val textSizesMap = remember { mutableStateMapOf<Int, IntSize>() }

    CompositionLocalProvider(
        LocalTextSizes provides textSizesMap,
    ) {
        Column {
            ScrollableTabRow(
                selectedTabIndex = selectedTabIndex,
                modifier = Modifier,
                containerColor = Color.Transparent,
                contentColor = Color.White,
                edgePadding = 16.dp,
                indicator = { tabPositions ->
                    Column(verticalArrangement = Arrangement.Bottom) {
                        Box(
                            modifier =
                                Modifier
                                    .tabIndicatorOffset(tabPositions[selectedTabIndex])
                                    .background(LocalContentColor.current)
                                    .layout { measurable, constraints ->
                                        // The indicator is as wide as the selected tab's measured text
                                        val width = textSizesMap[selectedTabIndex]?.width ?: 0
                                        // Width is 0 until the selected tab's text has been
                                        // measured, so no bar shows at first. Height example: at
                                        // density 2.625, 2 × 2.625 = 5.25, which rounds to 5 px.
                                        layout(width, (density * 2).roundToInt()) {
                                            measurable.measure(constraints).place(0, 0)
                                        }
                                    },
                        )
                        // Inside the bottom-arranged column, this lifts the bar 6dp above the
                        // row's bottom edge.
                        Spacer(modifier = Modifier.height(6.dp))
                    }
                },
                divider = { Spacer(modifier = Modifier.height(6.dp)) },
            ) {
                categories.forEachIndexed { index, category ->
                    CategoryTab(
                        index = index,
                        category = category,
                        selectedTabIndex = selectedTabIndex,
                        onSelect = onSelect,
                    )
                }
            }
        }
    }
}

@Composable
fun CategoryTab(
    index: Int,
    category: SocialWallDeviceRepository.SocialWallCategory,
    selectedTabIndex: Int,
    onSelect: (SocialWallDeviceRepository.SocialWallCategory) -> Unit,
) {
    val textSizesMap = LocalTextSizes.current
    val isSelected = selectedTabIndex == index

    // Inside the tab row the selected color is the row's content color; the tab preview supplies
    // white itself.
    Tab(
        selected = isSelected,
        selectedContentColor = LocalContentColor.current,
        unselectedContentColor = MaterialTheme.colorScheme.onBackground,
        onClick = { onSelect(category) },
        modifier = Modifier.height(44.dp),
    ) {
        Text(
            category.name,
            modifier = Modifier.padding(8.dp, 4.dp),
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            onTextLayout = {
                textSizesMap[index] = it.size
            },
        )
    }
}

/**
 * Shows one tab on its own, marked selected (index 1 of 1). With no tab row around it, this
 * preview must provide both locals itself.
 */
@Preview(showBackground = true)
@Composable
fun SWSelectionTabPreview() {
    val context = LocalContext.current
    val mockDeviceCategories = context.getMockDeviceCategories()
    val textSizesMap = remember { mutableStateMapOf<Int, IntSize>() }

    CompositionLocalProvider(
        LocalTextSizes provides textSizesMap,
        LocalContentColor provides Color.White,
    ) {
        CategoryTab(
            index = 1,
            category = mockDeviceCategories.last(),
            selectedTabIndex = 1,
            onSelect = {},
        )
    }
}

/**
 * Shows the full row built from the mock categories, with the first tab selected.
 */
@Preview(showBackground = true)
@Composable
fun SWSelectionTabScreenPreview() {
    val context = LocalContext.current
    val mockDeviceCategories = context.getMockDeviceCategories()

    SWSelectionTabScreen(
        categories = mockDeviceCategories,
        selectedTabIndex = 0,
        onSelect = {},
    )
}
