package com.gartetra.feelter.uimodel

import com.gartetra.feelter.network.model.FeelterReviewMedia
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import com.gartetra.feelter.network.model.FeelterReview as FeelterReviewData

/**
 * A review as the social wall shows it; date is "yyyy-MM-dd HH:mm:ss+00:00" and sourceType the
 * Feelter source id.
 */
data class FeelterReview(
    val media: List<FeelterReviewMedia>,
    val text: String,
    val summary: Summary?,
    val url: Flow<String>?,
    val date: String,
    val displayName: String,
    val sourceType: Int,
) {
    data class Summary(val text: String?, val image: FeelterReviewMedia?)
}

/**
 * The title and the author's avatar make the summary; the source page is the review's url.
 */
fun FeelterReviewData.toUiModel() = FeelterReview(
    media = media,
    text = text,
    summary = FeelterReview.Summary(title, author.avatar),
    url = flowOf(resourceUrl),
    date = posted,
    displayName = author.name,
    sourceType = sourceId,
)
