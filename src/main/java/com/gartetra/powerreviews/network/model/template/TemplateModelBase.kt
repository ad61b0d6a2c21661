package com.gartetra.powerreviews.network.model.template

import com.google.gson.annotations.SerializedName

/**
 * The review-writing template of a product: its review details, each with the fields to fill in.
 * (Stands in place of the empty abstract TemplateModelBase.java, which Gson cannot build and the
 * interactor copies as a data class.)
 */
data class TemplateModelBase(
    @SerializedName("review_details")
    val reviewDetails: List<ReviewDetail> = emptyList()
) {
    data class ReviewDetail(
        @SerializedName("template_fields")
        val templateFields: List<TemplateField>? = null
    )
}
