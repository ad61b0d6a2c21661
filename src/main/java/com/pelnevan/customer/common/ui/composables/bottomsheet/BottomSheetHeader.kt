/*
 * Draws a full-width bottom sheet header with a close icon at the start that calls
 * onDismissRequest when tapped, and the title centered across the whole width. Both children sit
 * in one Box, so they are stacked on top of each other rather than laid out side by side, and the
 * title's padding keeps it clear of the icon.
 */
package com.pelnevan.customer.common.ui.composables.bottomsheet

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelnevan.customer.common.DrawableIds

@Composable
fun BottomSheetHeader(
    title: String,
    onDismissRequest: () -> Unit
) {

    // The minimum height of 50dp lets the header grow if the title wraps. The background is
    // applied before the padding, so it also fills the padded 10dp edges.
    Box(
        contentAlignment = Alignment.CenterStart, modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 50.dp)
            .background(MaterialTheme.colorScheme.background)
            .padding(horizontal = 10.dp)
    ) {
        // The tappable area is only the image's own bounds, because the clickable modifier sits on
        // the image and not on the Box.
        Image(
            painter = painterResource(DrawableIds.ic_close),
            contentDescription = null,
            modifier = Modifier.clickable {
                onDismissRequest()
            }
        )
        // The text fills the width, so centering is measured against the whole header and not the
        // space after the icon. The equal 30dp padding on both sides keeps the centering symmetric
        // while keeping the text away from the icon area.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 30.dp),
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorScheme.secondary
        )
    }
}
