/*
 * Wraps the JSON addresses array as a Parcelable list of Address objects.
 */
package com.gartetra.asw.consumer2.network.model.address

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressList(
  @SerializedName("addresses")
  val addresses: List<Address>
) : Parcelable
