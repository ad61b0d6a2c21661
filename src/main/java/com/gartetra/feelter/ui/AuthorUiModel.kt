/*
 * A review author's display name and avatar image for the UI.
 */
package com.gartetra.feelter.ui

import com.gartetra.feelter.uimodel.ReviewMediaUiModel

data class AuthorUiModel(
    val name: String,
    val avatar: ReviewMediaUiModel,
)
