/*
 * Renders the product page's collapsible "find your ideal scent" section. `FragranceFinder` reads
 * `FragranceFinderUIState` and shows a loader or the content: a family tile, one tile per note,
 * and a button for similar scents. Each click builds a
 * `ProductsDestinations.FragranceFinder.Params` and hands it to the caller's callback.
 * `FragranceTile` draws the tile name as a faint rotated watermark behind its content, and
 * `OutLinedButton` and `FragranceTitle` are the shared building blocks used by `FragranceFinder`.
 */
package com.pelnevan.customer.ui.tab.products.fragrancefinder

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.gartetra.utils.screenHeightPx
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.theme.primaryFont
import com.pelnevan.customer.common.ui.composables.RemoteImage
import com.pelnevan.customer.common.ui.composables.async.Loading
import com.pelnevan.customer.common.ui.composables.section.CollapsibleSection
import com.pelnevan.customer.ui.navigation.ProductsDestinations

/**
 * The whole section is composed only while `showFragranceFinder` is true. The `inProgress` flag
 * switches between `Loading` and the content, so the two never show at the same time.
 */
@Composable
fun FragranceFinder(
    productCode: () -> String,
    uiState: FragranceFinderUIState,
    onFragranceFinderListSelect: (ProductsDestinations.FragranceFinder.Params) -> Unit,
    modifier: Modifier = Modifier
) = AnimatedVisibility(visible = uiState.showFragranceFinder) {
    CollapsibleSection(stringResource(ResourceIds.findYourIdealScent), modifier) {
        AnimatedVisibility(visible = uiState.inProgress) {
            Loading()
        }
        AnimatedVisibility(visible = !uiState.inProgress) {
            Column(
                Modifier
                    .padding(horizontal = 8.dp, vertical = 8.dp)
                    .padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    stringResource(ResourceIds.whatScentKickstartYourJourney),
                    fontSize = 17.sp,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .padding(horizontal = 8.dp)
                )
                // A null family hides both the "la fragrance" heading and its tile. A family click
                // fills only the title and the family slot of `Params`.
                uiState.family?.let { family ->
                    FragranceTitle(stringResource(ResourceIds.laFragrance))
                    // `stringResource` is composable, so the title is resolved here during
                    // composition; the non-composable click lambda only captures it.
                    val title = stringResource(ResourceIds.originalScent, family.name.uppercase())
                    FragranceTile(
                        family.name,
                        family.image,
                        modifier = Modifier.clickable {
                            onFragranceFinderListSelect(
                                ProductsDestinations.FragranceFinder.Params(
                                    title,
                                    family.name
                                )
                            )
                        }
                    )
                }
                // A null or empty notes list hides the "le note" heading as well. Each note passes
                // null for the family slot and its name in the third slot.
                uiState.notesList?.takeIf { it.isNotEmpty() }?.let { notes ->
                    FragranceTitle(stringResource(ResourceIds.leNote))
                    notes.forEach { note ->
                        val title = stringResource(ResourceIds.originalNote, note.name.uppercase())
                        FragranceTile(
                            note.name,
                            note.image,
                            modifier = Modifier.clickable {
                                onFragranceFinderListSelect(
                                    ProductsDestinations.FragranceFinder.Params(
                                        title,
                                        null,
                                        note.name
                                    )
                                )
                            }
                        )
                    }
                }
                // The divider is drawn whenever loading is done, even when none of the sections
                // around it are shown.
                Divider(
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                )
                with(uiState.similarScent) {
                    // A null or empty similar-scent list hides the button entirely.
                    if (this?.isNotEmpty() == true) {
                        // This is resolved here and not inside `onClick`, because the click lambda
                        // cannot call composables.
                        val productTitle = stringResource(ResourceIds.anyLike)
                        // `productCode` is invoked at click time, so the product code is read when
                        // the user taps, not when the button is composed. It fills the fourth
                        // `Params` slot, and the family and note slots stay null.
                        OutLinedButton(
                            textRes = ResourceIds.anyLike,
                            onClick = {
                                onFragranceFinderListSelect(
                                    ProductsDestinations.FragranceFinder.Params(
                                        productTitle,
                                        null,
                                        null,
                                        productCode()
                                    )
                                )
                            },
                            content = {
                                for (i in (this@with.indices).take(2)) {
                                    // `this@with` reaches the similar-scent list past the content
                                    // lambda's `RowScope` receiver. At most the first two entries
                                    // get a thumbnail.
                                    val image = this@with[i].image
                                    RemoteImage(
                                        image,
                                        modifier = Modifier
                                            .width(32.dp)
                                            .height(32.dp)
                                    )
                                }
                                if (this@with.count() > 2) {
                                    // The remainder after two thumbnails is shown as a count; for
                                    // example, 5 scents show two images and "+3", while exactly 2
                                    // show no count.
                                    Text(
                                        text = "+${this@with.count() - 2}",
                                        modifier = Modifier.padding(5.dp),
                                        fontSize = 17.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun FragranceTile(
    text: String,
    imageUrl: String?,
    modifier: Modifier = Modifier
) {
    // The measurer and layout are used from the draw phase, so measuring does not repeat on every
    // frame.
    val textMeasurer = rememberTextMeasurer()
    val screenHeight = screenHeightPx()
    // The trailing space separates the repeated copies when they are laid side by side in the
    // watermark.
    val perfumesText = "$text ".uppercase()
    // Black at 5% alpha makes the large text a faint background pattern rather than readable
    // content.
    val perfumesTextStyle = TextStyle(
        color = Color.Black.copy(alpha = 0.05f),
        fontSize = 56.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = primaryFont
    )

    // The layout is re-measured only when `text` changes. `softWrap = false` keeps it on a single
    // line, so its width is the full string width.
    val perfumesTextLayout = remember(text) {
        textMeasurer.measure(
            AnnotatedString(
                perfumesText
            ), perfumesTextStyle,
            softWrap = false
        )
    }
    Card(
        modifier,
        shape = RoundedCornerShape(2.dp),
        border = BorderStroke(Dp.Hairline, Color(0.5f, 0.5f, 0.5f, 0.4f))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .drawBehind {
                    // The order matters: the white fill first, then the watermark text, then the
                    // gradient over both. The `Row`'s children draw above all three.
                    drawRect(Color.White)
                    // Rows are spaced at 80% of the text height, so neighbouring rows sit closer
                    // than a full line.
                    val boxHeight = perfumesTextLayout.size.height * .8f
                    val boxWidth = perfumesTextLayout.size.width * 1f
                    // The name says a count, but the value is the height of five rows, used below
                    // to centre the grid vertically.
                    val itemCount = 5 * boxHeight

                    // Tile the measured text diagonally behind the content
                    rotate(-45f, center) {
                        // The loop draws 20 copies in a grid of 4 columns by 5 rows, with all
                        // copies rotated together by -45° around the tile centre.
                        for (i in 0 until 20) {
                            // For example, i = 6 gives column 6 % 4 = 2 and row 6 / 4 = 1. That
                            // places the copy at x = 2·boxWidth and y = boxHeight − 2.5·boxHeight
                            // = −1.5·boxHeight.
                            val x = (i % 4) * boxWidth
                            val y = (i / 4) * boxHeight - itemCount / 2
                            drawText(perfumesTextLayout, topLeft = Offset(x, y))
                        }
                    }
                    // The gradient goes from transparent to white starting at half the screen
                    // height in pixels, measured in the tile's own coordinates, and covers the
                    // whole tile.
                    drawRect(
                        brush = Brush.verticalGradient(
                            listOf(Color.Transparent, Color.White),
                            startY = (screenHeight - screenHeight / 2).toFloat()
                        ),
                        topLeft = Offset.Zero,
                        size = size
                    )
                }
                .padding(horizontal = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The vertical padding on the name sets the tile's height. `SpaceBetween` pushes the
            // image to the far end.
            Text(
                text,
                modifier = Modifier
                    .padding(vertical = 22.dp),
                fontSize = 21.sp,
                fontWeight = FontWeight.Bold
            )
            RemoteImage(
                imageUrl, modifier = Modifier
                    .width(44.dp)
                    .height(44.dp)
            )
        }
    }
}

/**
 * The heading above each tile group, set in the app's primary font.
 */
@Composable
fun FragranceTitle(text: String) =
    Text(
        text, modifier = Modifier
            .padding(start = 8.dp, top = 8.dp),
        fontSize = 27.sp,
        fontFamily = primaryFont,
        fontWeight = FontWeight.Normal
    )

/**
 * The caller's `modifier` is applied to the card before `clickable`, so the whole bordered card is
 * the touch target. The label text is resolved from `textRes` inside the button.
 */
@Composable
fun OutLinedButton(
    modifier: Modifier = Modifier,
    textRes: Int,
    onClick: () -> Unit,
    content: @Composable RowScope.() -> Unit
) = Card(
    modifier = modifier
        .clickable(onClick = onClick),
    shape = RoundedCornerShape(8.dp),
    border = BorderStroke(2.dp, Color.Black)
) {
    Row(
        modifier = Modifier
            .background(Color.White)
            .padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // `weight(1f)` gives the label all the width left over, which pushes the caller's
        // `content` to the end of the row.
        Text(
            text = stringResource(textRes),
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 16.dp)
        )
        content()
    }
}
