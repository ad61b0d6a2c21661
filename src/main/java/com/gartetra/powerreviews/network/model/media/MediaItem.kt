package com.gartetra.powerreviews.network.model.media

import androidx.annotation.Keep

/**
 * Represents a media item in a product review.
 * This data class encapsulates information about a media item, including its ID,
 * associated review ID, URI, headline, rating, vote counts, type, caption,
 * nickname, creation date, disclosure code, source, profile information,
 * and profile URL.
 */
@Keep
data class MediaItem(
	val id: String,
	val reviewId: Int?,
	val uri: String,
	val headline: String?,
	val rating: Int?,
	val helpfulVotes: Int?,
	val notHelpfulVotes: Int?,
	val type: MediaItemType,
	val caption: String?,
	val nickname: String?,
	val createdDate: Int?,
	val disclosureCode: String?,
	val source: String?,
	val profilePictureUri: String?,
	val username: String?,
	val profileUrl: String?
)
