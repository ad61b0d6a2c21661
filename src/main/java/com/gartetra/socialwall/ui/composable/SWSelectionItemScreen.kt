/*
 * Renders one selectable choice as a circular image with a bold caption below it, where selection
 * adds an accent-coloured ring around the image and tints the caption. Tapping either the column
 * or the image calls the same onClick through a shared interactionSource. The accent colour and
 * font family come from LocalSocialWallUIConfigComposition.
 */
package com.gartetra.socialwall.ui.composable

import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.gartetra.socialwall.ui.config.LocalSocialWallUIConfigComposition
import com.gartetra.socialwall.ui.utils.clickableWithThrottle

@Composable
internal fun SWSelectionItemScreen(
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    selected : Boolean = false,
    text : String,
    imageUrl : String,
    onClick: () -> Unit
){

    // The accent is read once here and reused for both the ring and the caption colour.
    val selectedBorderColor = LocalSocialWallUIConfigComposition.current.colorAccent

    // The column itself is clickable with no indication; the image below gets the same
    // interactionSource and onClick, but with a ripple.
    Column(
        modifier = modifier
            .heightIn(min = 200.dp)
            .clickableWithThrottle(
                interactionSource = interactionSource, indication = null, onClick = onClick
            ),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Box(
            modifier = Modifier
                .padding(top = 16.dp, bottom = 8.dp)
                .drawWithContent {
                    // Content is drawn first so that the ring is painted on top of it.
                    drawContent()
                    // Ring drawn around the image, visible only when selected
                    val color = if (selected) selectedBorderColor else Color.Transparent
                    // The radius is measured from the centre, so for the 100dp image the ring sits
                    // at 50 + 8 = 58dp; with the 7dp stroke it spans 54.5dp to 61.5dp, leaving a
                    // 4.5dp gap from the image edge.
                    val indicatorRadius = 8.dp.toPx()
                    val indicatorStrokeWidth = 7.dp.toPx()
                    // The ring reaches 11.5dp past the image edge, outside the box's draw area;
                    // the 16dp top padding covers that overflow.
                    drawCircle(
                        color = color,
                        radius = this.size.width / 2 + indicatorRadius,
                        center = this.center,
                        style = Stroke(width = indicatorStrokeWidth)
                    )
                },
        ) {

            // The image is clipped to a circle before the border and size are applied, so the
            // border and the ripple also follow the circle.
            SWAsyncImage(
                modifier = Modifier
                    .clip(CircleShape)
                    .border(0.5.dp, Color.Black.copy(alpha = 0.2f), CircleShape)
                    .size(100.dp)
                    .clickableWithThrottle(
                        interactionSource = interactionSource,
                        indication = ripple(),
                        onClick = onClick
                    ),
                url = imageUrl
            )
        }

        // Color.Unspecified makes Text fall back to its default colour when the item is not
        // selected.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = text,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            fontFamily = LocalSocialWallUIConfigComposition.current.fontFamily,
            color = if (selected) selectedBorderColor else Color.Unspecified
        )

    }

}


@Preview
@Composable
fun SWSelectionItemScreenPreview() {
    SWSelectionItemScreen(
        selected = false,
        text = "SKIN-CARE",
        imageUrl = "",
        onClick = remember { { } }
    )
}

@Preview
@Composable
fun SWSelectionItemScreenPreviewSelected() {
    SWSelectionItemScreen(
        selected = true,
        text = "SKIN-CARE",
        imageUrl = "",
        onClick = remember { { } }
    )
}
