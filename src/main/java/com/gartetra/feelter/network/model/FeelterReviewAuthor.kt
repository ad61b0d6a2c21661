/*
 * Review author with a name and avatar media, plus a mapper to AuthorUiModel.
 */
package com.gartetra.feelter.network.model

import com.google.gson.annotations.SerializedName
import com.gartetra.feelter.ui.AuthorUiModel

data class FeelterReviewAuthor(
    @SerializedName("Name")
    val name: String,

    @SerializedName("Avatar")
    val avatar: FeelterReviewMedia
)

/**
 * Maps the avatar with its own toUiModel mapper.
 */
fun FeelterReviewAuthor.toUiModel(): AuthorUiModel =
    AuthorUiModel(
        name,
        avatar.toUiModel()
    )
