package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Review summary of a product from the review service.
 */
@Parcelize
data class BazaarVoiceReviewSummary(
    @SerializedName("averageRating") val averageRating: Double? = null,
    @SerializedName("numberOfReviews") val numberOfReviews: Int? = null,
) : Parcelable
