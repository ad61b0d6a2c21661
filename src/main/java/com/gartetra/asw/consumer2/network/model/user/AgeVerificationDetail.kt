/*
 * Carries two nullable age-check flags from JSON and parcels each one as a tri-state: absent,
 * false or true.
 */
package com.gartetra.asw.consumer2.network.model.user

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class AgeVerificationDetail(
    @SerializedName("ageVerified") val ageVerified: Boolean?,
    @SerializedName("blocked") val blocked: Boolean?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field is preceded by a presence flag (0 = null, 1 = value follows)
        if (ageVerified == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (ageVerified) 1 else 0) }
        if (blocked == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (blocked) 1 else 0) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AgeVerificationDetail> {
        override fun createFromParcel(parcel: Parcel): AgeVerificationDetail {
            return AgeVerificationDetail(
                parcel.readInt().let { if (it == 0) null else parcel.readInt().let { it != 0 } },
                parcel.readInt().let { if (it == 0) null else parcel.readInt().let { it != 0 } }
            )
        }

        override fun newArray(size: Int): Array<AgeVerificationDetail?> {
            return arrayOfNulls(size)
        }
    }
}
