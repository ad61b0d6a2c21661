/*
 * One key-and-value string pair inside AddressFeatures; either side stays null when its key is
 * absent from the JSON.
 */
package com.gartetra.asw.consumer2.network.model.address

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressFeaturesEntry(
  @SerializedName("key")
  val key: String?,
  @SerializedName("value")
  val value: String?
) : Parcelable
