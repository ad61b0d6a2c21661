/*
 * Shows an empty-state placeholder: a decorative 56 dp image above a centered message. EmptyList
 * lays these out in a padded column. FilledEmptyList places that column inside a Box, centers it
 * within whatever size the caller's modifier gives, and lifts it upward.
 */
package com.pelnevan.customer.common.ui.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun EmptyList(
    imagePainter: Painter,
    message: String,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = imagePainter,
            contentDescription = null,
            modifier = Modifier.size(56.dp),
        )
        Text(
            text = message,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun FilledEmptyList(
    imagePainter: Painter,
    message: String,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center,
    ) {
        EmptyList(
            imagePainter = imagePainter,
            message = message,
            modifier = Modifier.offset(y = (-56).dp),
        )
    }
}
