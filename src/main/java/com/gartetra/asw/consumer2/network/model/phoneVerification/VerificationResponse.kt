/*
 * Holds a phone verification response made of a meta part, with an error code and message, and a
 * result part, with reference, session id and timeout. Parceling writes meta and then result, each
 * as an int flag followed, when the flag is 1, by that object's own fields inline. The outer
 * constructor reads these back by calling the nested CREATOR objects in the same order.
 */
package com.gartetra.asw.consumer2.network.model.phoneVerification

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VerificationResponse(
    @SerializedName("meta") val meta: Meta?,
    @SerializedName("result") val result: Result?
) : Parcelable {
    /**
     * Meta's check tests for 0 and Result's tests for non-zero, but both treat 1 as present and 0
     * as absent.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Meta.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() != 0) Result.CREATOR.createFromParcel(parcel) else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (meta == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Meta's two strings follow the flag directly with no length marker. If Meta's write
            // and read got out of step, Result's flag would be read from the wrong position.
            meta.writeToParcel(parcel, flags)
        }
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Meta(
        @SerializedName("errorCode") val errorCode: String?,
        @SerializedName("errorMessage") val errorMessage: String?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(errorCode)
            parcel.writeString(errorMessage)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Meta> {
            override fun createFromParcel(parcel: Parcel): Meta {
                return Meta(parcel)
            }

            override fun newArray(size: Int): Array<Meta?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Result(
        @SerializedName("reference") val reference: String?,
        @SerializedName("sessionId") val sessionId: String?,
        @SerializedName("timeout") val timeout: Int?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt()
        ) {
        }

        /**
         * Two strings come first and the flagged timeout last, which matches the constructor
         * above.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(reference)
            parcel.writeString(sessionId)
            if (timeout == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(timeout)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Result> {
            override fun createFromParcel(parcel: Parcel): Result {
                return Result(parcel)
            }

            override fun newArray(size: Int): Array<Result?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Android finds the reader under this name; it delegates to the Parcel constructor, which in
     * turn uses the nested readers.
     */
    companion object CREATOR : Parcelable.Creator<VerificationResponse> {
        override fun createFromParcel(parcel: Parcel): VerificationResponse {
            return VerificationResponse(parcel)
        }

        override fun newArray(size: Int): Array<VerificationResponse?> {
            return arrayOfNulls(size)
        }
    }
}
