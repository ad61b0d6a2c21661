/*
 * Wraps a nullable list of key-and-value feature entries read from the JSON key entry.
 */
package com.gartetra.asw.consumer2.network.model.address

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressFeatures(
  @SerializedName("entry")
  val entry: List<AddressFeaturesEntry>?
) : Parcelable
