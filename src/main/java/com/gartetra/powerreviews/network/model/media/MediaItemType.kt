package com.gartetra.powerreviews.network.model.media

/**
 * Enum class representing the type of a media item.
 * It can be either an image or a video.
 *
 * @property [IMAGE] Represents an image media item.
 * @property [VIDEO] Represents a video media item.
 */
enum class MediaItemType {
	/**
	 * Constant order fixes each ordinal; reordering changes ordinal() values.
	 */
	IMAGE,
	VIDEO;
}
