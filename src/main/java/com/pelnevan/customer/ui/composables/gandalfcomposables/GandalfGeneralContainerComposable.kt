/*
 * Renders a general container as a full-width column with an optional uppercase bold title above a
 * horizontal lazy row of bordered square tiles. The row holds one slot per nested component, but
 * only category-feature entries draw an image tile. Tapping a tile passes its category and title
 * to the navigation callback. Nothing is emitted at all when the nested list is null or empty.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.aswgandalf.model.GandalfCategoryFeatureComponent
import com.gartetra.aswgandalf.model.GandalfGeneralContainerComponent
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage

/**
 * The callback receives the category first and the title second.
 */
@Composable
fun GandalfGeneralContainerComposable(
    item: GandalfGeneralContainerComponent,
    modifier: Modifier = Modifier,
    onNavigateToBrandPage: (String, String) -> Unit
) {
    // Reading the property into a local val lets the null check below smart-cast it to a non-null
    // list inside the row lambdas.
    val gandalfNestedComponents = item.gandalfNestedComponents
    // An empty or null list suppresses the title as well as the row.
    if (!gandalfNestedComponents.isNullOrEmpty()) {
        Column(
            modifier = modifier.fillMaxWidth(),
        ) {
            // When the title is null, the column starts directly with the row, which still keeps
            // its 16dp top padding.
            item.title?.let {
                Text(
                    text = it.uppercase(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    color = Color.Black,
                    fontSize = 27.sp,
                    fontFamily = primaryFont,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
            }
            // The content padding of 8dp applies on all four sides, and the same 8dp separates
            // adjacent tiles.
            LazyRow(
                modifier = Modifier.padding(top = 16.dp),
                contentPadding = PaddingValues(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Slots are produced by index, so a list of three entries always yields three
                // slots even if only some are category features.
                items(gandalfNestedComponents.size) {
                    // Only category features are rendered; other component types leave an empty slot
                    val component =
                        gandalfNestedComponents[it] as? GandalfCategoryFeatureComponent
                    component?.let {
                        // Clicks are disabled while the category is null or blank, so the forced
                        // non-null read in onClick only runs with a non-blank category. A missing
                        // title is sent as an empty string.
                        Box(
                            modifier = Modifier
                                .size(109.dp)
                                .border(Dp.Hairline, MaterialTheme.colorScheme.outline)
                                .clickable(
                                    enabled = !component.category.isNullOrBlank(),
                                    onClick = {
                                        onNavigateToBrandPage(
                                            component.category!!,
                                            component.title ?: ""
                                        )
                                    }
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            // The 80dp image is centred in the 109dp tile, leaving 14.5dp on each
                            // side. Fit keeps the whole image visible, and a null URL is passed
                            // when the media is absent.
                            AnimatedRemoteImage(
                                component.media?.url,
                                Modifier.size(80.dp),
                                ImageOptions(contentScale = ContentScale.Fit),
                            )
                        }
                    }

                }
            }
        }
    }
}
