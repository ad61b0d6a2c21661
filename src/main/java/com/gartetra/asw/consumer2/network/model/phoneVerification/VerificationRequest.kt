/*
 * Builds a phone verification request whose properties Gson maps to the countryCode, phoneNumber
 * and checkRequest keys, with CheckRequest carrying a code and reference. Both classes are
 * Parcelable, but each writes a single int 1 and its constructor reads one int back. An instance
 * recreated from a parcel therefore has every property at its null default.
 */
package com.gartetra.asw.consumer2.network.model.phoneVerification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class VerificationRequest() : Parcelable {

    @SerializedName("checkRequest")
    var checkRequest: CheckRequest? = null

    @SerializedName("countryCode")
    var countryCode: String? = null

    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    // only a marker is parceled; the properties are not
    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The value read back is never checked; writing exactly one int just keeps the writer and
        // the reader in step.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Serialized as the object under the checkRequest key of the enclosing request.
     */
    class CheckRequest() : Parcelable {

        @SerializedName("code")
        var code: String? = null

        @SerializedName("reference")
        var reference: String? = null

        // only a marker is parceled; the properties are not
        constructor(parcel: Parcel) : this() {
            parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android finds the reader under this name; it only calls the Parcel constructor.
         */
        companion object CREATOR : Parcelable.Creator<CheckRequest> {
            override fun createFromParcel(parcel: Parcel): CheckRequest {
                return CheckRequest(parcel)
            }

            override fun newArray(size: Int): Array<CheckRequest?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Parcelable readers reach the outer class through this object; it delegates to the Parcel
     * constructor.
     */
    companion object CREATOR : Parcelable.Creator<VerificationRequest> {
        override fun createFromParcel(parcel: Parcel): VerificationRequest {
            return VerificationRequest(parcel)
        }

        override fun newArray(size: Int): Array<VerificationRequest?> {
            return arrayOfNulls(size)
        }
    }

}
