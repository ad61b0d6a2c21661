/*
 * Moshi model of optional commerce and search details attached to an event; every field is
 * nullable.
 */
package com.valvilio.attribution.sdk

import com.squareup.moshi.Json

data class EventData(
    @Json(name = "transaction_id") val transactionId: String?,
    @Json(name = "search_query") val searchQuery: String?,
    val currency: String?,
    val revenue: Double?,
    val shipping: Double?,
    val tax: Double?,
    val coupon: String?,
    val affiliation: String?,
    val description: String?
)
