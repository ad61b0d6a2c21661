/*
 * Parcelable Gson model of an average rating and a review count, both nullable with null defaults,
 * so either may be absent.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class PowerReviewsSummary(
    @SerializedName("averageRating")
    val averageRating: Double? = null,
    @SerializedName("numberOfReviews")
    val numberOfReviews: Int? = null
):Parcelable
