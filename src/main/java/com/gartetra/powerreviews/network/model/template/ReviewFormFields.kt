package com.gartetra.powerreviews.network.model.template

import com.google.gson.annotations.SerializedName

/**
 * Body of submit_review: the filled-in fields of the review.
 */
data class ReviewFormFields(
    @SerializedName("fields")
    val questions: List<RequestTemplateField>
)
