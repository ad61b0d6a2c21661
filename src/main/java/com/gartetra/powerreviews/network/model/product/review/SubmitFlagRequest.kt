/*
 * Request body for flagging a review, written to JSON by Gson under snake_case keys.
 */
package com.gartetra.powerreviews.network.model.product.review

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so callers pass only the values they have; Gson leaves out null
 * fields unless serializeNulls is turned on.
 */
@Keep
data class SubmitFlagRequest(
    @SerializedName("ugc_id")
    val ugcId: Int? = null,
    @SerializedName("merchant_id")
    val merchantId: String? = null,
    @SerializedName("contact_email")
    val contactEmail: String? = null,
    @SerializedName("flag_type")
    val flagType: String? = null,
    @SerializedName("flag_comment")
    val flagComment: String? = null
)
