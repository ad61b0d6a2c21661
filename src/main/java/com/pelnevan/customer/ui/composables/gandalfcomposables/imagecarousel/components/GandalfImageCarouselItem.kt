/*
 * Renders one carousel tile for a Gandalf component: a remote image filling a 232dp tall padded
 * box, with an optional headline strip laid over the image's bottom edge. The image URL, headline
 * and link come from the component only when it is a promo banner or a responsive promo banner. A
 * SubcomposeLayout measures the image first and then sizes the headline strip to the image's
 * measured width. Tapping the tile sends a LinkInteraction holding the parent carousel item, the
 * component, its index, its title and the link.
 */
package com.pelnevan.customer.ui.composables.gandalfcomposables.imagecarousel.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.aswgandalf.model.GandalfComponent
import com.gartetra.aswgandalf.model.GandalfImageCarouselComponent
import com.gartetra.aswgandalf.model.GandalfPromoBannerComponent
import com.gartetra.aswgandalf.model.GandalfPromoResponsiveBannerComponent
import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ui.composables.AnimatedRemoteImage
import com.pelnevan.customer.ui.tab.home.data.LinkInteraction

//Carousel items composable
@Composable
fun GandalfImageCarouselItem(
    gandalfComponent: GandalfComponent,
    onClick: (LinkInteraction) -> Unit,
    item: GandalfImageCarouselComponent,
    index:Int,
    modifier: Modifier = Modifier
) {
    // Both banner types use the mobile responsive media URL. A missing link in that chain, or any
    // other component type, gives an empty string, and that string is still handed to the image
    // loader.
    val image = when (gandalfComponent) {
        is GandalfPromoResponsiveBannerComponent -> gandalfComponent.responsiveMedia?.mobile?.url
            ?: ""

        is GandalfPromoBannerComponent -> gandalfComponent.responsiveMedia?.mobile?.url ?: ""
        else -> ""
    }
    // An empty headline here is what later stops the black text strip from being composed at all.
    val text = when (gandalfComponent) {
        is GandalfPromoBannerComponent -> gandalfComponent.headline ?: ""
        is GandalfPromoResponsiveBannerComponent -> gandalfComponent.headline ?: ""
        else -> ""
    }
    // For the two banner types the link may be null, and a null link turns off clicking on the
    // tile.
    val urlLink = when (gandalfComponent) {
        is GandalfPromoResponsiveBannerComponent -> gandalfComponent.urlLink
        is GandalfPromoBannerComponent -> {
            gandalfComponent.urlLink
        }
        else -> ""
    }

    SubcomposeLayout(
        modifier = modifier
            .height(232.dp)
            .padding(4.dp)
            .clickable(
                enabled = urlLink != null
            ) {
                // The let sends only a non-null link as the interaction's url.
                urlLink?.let {
                    onClick(
                        LinkInteraction(
                            parent = item,
                            child = gandalfComponent,
                            index = index,
                            title = gandalfComponent.title,
                            url = it
                        )
                    )
                }
            },
        measurePolicy = remember(image, text) {
            { constraints ->
                val imageMeasurable = subcompose("image") {
                    // The image is composed under the slot key "image" and its first measurable is
                    // taken. With a 232dp height and 4dp padding on each side, it is laid out
                    // 224dp tall.
                    AnimatedRemoteImage(
                        imageUrl = image,
                        modifier = Modifier
                            .fillMaxSize(),
                        imageOptions = ImageOptions(
                            contentScale = ContentScale.Crop
                        ),
                    )
                }.first()

                // When there is no headline, nothing is subcomposed, so the tile shows the bare
                // image with no black strip over it.
                val textMeasurable = if (text.isNotEmpty()) {
                    subcompose("text") {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth().height(32.dp)
                                .background(Color.Black)
                        ) {
                            Text(
                                text = text,
                                modifier = Modifier.align(Alignment.Center),
                                color = Color.Red,
                                fontSize = 14.sp,
                                textAlign = TextAlign.Center
                            )
                        }
                    }.first()
                } else {
                    null
                }

                // The image is measured with the layout's own constraints, so its size becomes the
                // size of the whole tile.
                val imagePlaceable = imageMeasurable.measure(constraints)

                // The headline is as wide as the image
                val textOptionalPlaceable = textMeasurable?.measure(
                    Constraints.fixedWidth(imagePlaceable.width)
                )

                // The strip is placed so its bottom lines up with the image's bottom. For example,
                // with a 224-unit image and a 32-unit strip, the strip starts at y = 192.
                layout(imagePlaceable.width, imagePlaceable.height) {
                    imagePlaceable.place(x = 0, y = 0)
                    textOptionalPlaceable?.place(
                        0,
                        imagePlaceable.height - textOptionalPlaceable.height
                    )
                }
            }
        }
    )
}
