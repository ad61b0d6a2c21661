/*
 * Converts review media into its UI model, copying all three fields unchanged.
 */
@file:JvmName("FeelterReviewMediaKt")

package com.gartetra.feelter.network.model

import com.gartetra.feelter.uimodel.ReviewMediaUiModel

fun FeelterReviewMedia.toUiModel() = ReviewMediaUiModel(
    origin = origin,
    type = type,
    cache = cache,
)
