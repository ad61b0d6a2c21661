/*
 * Gson-mapped paging block of a review list response, with the result and page totals, the page
 * size, the current page number and a nullable link to the next page.
 */
package com.gartetra.powerreviews.network.model.paging

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PagingData(
    @SerializedName("total_results")
    val totalResults: Int,
    @SerializedName("pages_total")
    val pagesTotal: Int,
    @SerializedName("page_size")
    val pageSize: Int,
    @SerializedName("current_page_number")
    val currentPageNumber: Int,
    @SerializedName("next_page_url")
    val nextPageUrl: String?
)
