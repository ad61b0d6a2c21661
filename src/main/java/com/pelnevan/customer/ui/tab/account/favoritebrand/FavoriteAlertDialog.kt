/*
 * Shows a modal dialog for one brand, with its logo, a message and a tappable action row. The
 * close button, the back key and a tap outside the dialog all call onDismiss. The action row calls
 * only onBrandSelected with the same brand and does not call onDismiss, so the caller has to hide
 * the dialog itself when a brand is chosen.
 */
package com.pelnevan.customer.ui.tab.account.favoritebrand

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.skydoves.landscapist.ImageOptions
import com.pelnevan.customer.common.R
import com.pelnevan.customer.common.theme.mixedFontFamily
import com.pelnevan.customer.common.ui.composables.RemoteImage

@Composable
fun FavoriteAlertDialog(
    brand: BrandDataModel,
    onDismiss: () -> Unit = {},
    onBrandSelected: (BrandDataModel) -> Unit = {}
) {

    // onDismissRequest is what both DialogProperties flags trigger, so the back key and an outside
    // tap end up in the same onDismiss callback as the close button.
    Dialog(
        onDismissRequest = {
            onDismiss()
        },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        // The Box lets the close button sit on top of the Column instead of taking a row of its
        // own. The background and the border use the same 12dp shape, so the border follows the
        // rounded corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = MaterialTheme.colorScheme.background,
                    shape = RoundedCornerShape(12.dp)
                )
                .border(
                    width = 0.5.dp,
                    shape = RoundedCornerShape(12.dp),
                    color = Color.Black.copy(alpha = 0.50f)
                )
                .padding(top = 8.dp),
        ) {
            // Aligned TopEnd inside the Box, the button overlaps the top-right corner of the logo
            // area without pushing the column down.
            IconButton(
                onClick = {
                    onDismiss()
                },
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(horizontal = 8.dp)
            ) {
                Icon(
                    Icons.Default.Close,
                    modifier = Modifier.size(24.dp),
                    contentDescription = "Close",
                    tint = Color.Black
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 8dp padding is applied inside the fixed size, so the logo gets 134-16 =
                // 118dp by 64-16 = 48dp. ContentScale.Fit scales it down to fit in that area
                // without cropping and keeps its aspect ratio.
                RemoteImage(
                    imageUrl = brand.imageUrl,
                    modifier = Modifier
                        .size(134.dp, 64.dp)
                        .padding(8.dp),
                    imageOptions = ImageOptions(
                        alignment = Alignment.Center,
                        contentScale = ContentScale.Fit
                    ),
                )
                Text(
                    stringResource(R.string.favourite_alert_message),
                    lineHeight = 17.sp,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                    fontFamily = mixedFontFamily,
                    modifier = Modifier
                        .padding(vertical = 24.dp, horizontal = 16.dp)
                )
                HorizontalDivider()
                // The modifier order matters here. clip comes before clickable, so the ripple
                // stays inside the rounded bottom shape. padding comes after clickable, so the
                // 16dp around the label is part of the touch area.
                Text(
                    stringResource(R.string.favourite_alert_action),
                    fontSize = 17.sp,
                    fontFamily = mixedFontFamily,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(shape = RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp))
                        .clickable { onBrandSelected(brand) }
                        .padding(16.dp)
                )
            }
        }
    }
}
