/*
 * Gson-mapped filter that holds one star rating from the JSON key rating.
 */
package com.gartetra.powerreviews.network.model.paging

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FilterData(
    @SerializedName("rating")
    val rating: Int
)
