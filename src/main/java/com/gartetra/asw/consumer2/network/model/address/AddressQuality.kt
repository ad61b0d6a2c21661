/*
 * Holds an address quality code and a manual skip-verification flag, read by Gson from the API
 * keys shown; both default to null.
 */
package com.gartetra.asw.consumer2.network.model.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as ApiValue

@Parcelize
data class AddressQuality(
    @field:ApiValue("addressQualityCode")
    val qualityCode: AddressQualityCode? = null,
    @field:ApiValue("manualSkipVerification")
    val manualSkipVerification: Boolean? = null,
) : Parcelable
