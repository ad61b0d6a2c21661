/*
 * Gson-mapped reviewer badges held as three non-null flags for staff reviewer, verified buyer and
 * verified reviewer.
 */
package com.gartetra.powerreviews.network.model.product.review

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ProductReviewBadges(
    @SerializedName("is_staff_reviewer")
    val isStaffReviewer: Boolean,
    @SerializedName("is_verified_buyer")
    val isVerifiedBuyer: Boolean,
    @SerializedName("is_verified_reviewer")
    val isVerifiedReviewer: Boolean
)
