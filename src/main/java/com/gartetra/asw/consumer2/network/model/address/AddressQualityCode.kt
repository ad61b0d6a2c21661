/*
 * Lists address quality codes; Gson maps the API strings "Unverified" and "Verified match" to
 * these two constants.
 */
package com.gartetra.asw.consumer2.network.model.address

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import com.google.gson.annotations.SerializedName as ApiValue

@Parcelize
enum class AddressQualityCode : Parcelable {
    @ApiValue("Unverified")
    UNVERIFIED,

    @ApiValue("Verified match")
    VERIFIED;
}
