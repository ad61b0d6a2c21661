package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A shipment of an order: its status (a Status name), tracking link and entries.
 */
@Parcelize
data class Consignment(
    @SerializedName("code") val code: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("trackingUrl") val trackingUrl: String? = null,
    @SerializedName("entries") val entries: List<ConsignmentEntry>? = null,
) : Parcelable

/**
 * An order entry and how many of it a consignment holds.
 */
@Parcelize
data class ConsignmentEntry(
    @SerializedName("orderEntry") val orderEntry: OrderEntry? = null,
    @SerializedName("quantity") val quantity: Int? = null,
) : Parcelable
