/*
 * Holds an address check result: a decision, API errors and suggested alternative addresses. All
 * three default to null, so a response may carry any subset.
 */
package com.gartetra.asw.consumer2.network.model.address

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.error.ApiError
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressSuggestion(
  @SerializedName("decision")
  val decision: SuggestionDecision? = null,
  @SerializedName("errors")
  val errors: ApiError? = null,
  @SerializedName("suggestedAddresses")
  val suggestedAddresses: List<Address>? = null
) : Parcelable
