/*
 * Draws one feed article as a padded, clickable column. The image is cropped to the article's own
 * aspect ratio. Below it comes the title, which is always shown, and the roundel, subtitle,
 * description and tags, each of which is left out when it is null.
 */
package com.gartetra.storeplus.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.gartetra.storeplus.network.model.SPArticle

/**
 * One article of the Store+ feed: its image at the article's aspect ratio, roundel, title,
 * subtitle, description and tags.
 */
@Composable
fun ArticleCard(item: SPArticle, onClick: () -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(8.dp)) {
        // aspectRatio rejects values of zero or less, so a ratio of 0 or below falls back to a
        // square. A ratio of 1.5 gives an image one and a half times as wide as it is tall.
        AsyncImage(
            model = item.image,
            contentDescription = item.title,
            contentScale = ContentScale.Crop,
            modifier = Modifier.fillMaxWidth().aspectRatio(item.imageAspectRatio.toFloat().takeIf { it > 0f } ?: 1f),
        )
        item.roundel?.let { Text(text = it) }
        Text(text = item.title, fontWeight = FontWeight.Bold)
        item.subtitle?.let { Text(text = it) }
        item.description?.let { Text(text = it) }
        // A null or empty tag list draws nothing. Otherwise the tag names are joined on one line
        // with two spaces, for example "New  Sale".
        item.tags?.takeIf { it.isNotEmpty() }?.let { tags -> Text(text = tags.joinToString("  ") { it.name }) }
    }
}
