/*
 * Holds the outcome of a call (run and group ids, success flag, error message) with Gson names and
 * Parcelable support, where the nullable Boolean takes two ints so that null survives the round
 * trip.
 */
package com.gartetra.taggstar.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Result(
        @SerializedName("moduleRunId")
        val moduleRunId: String?,
        @SerializedName("eventGroupId")
        val eventGroupId: String?,
        @SerializedName("success")
        val success: Boolean?,
        @SerializedName("errorMessage")
        val errorMessage: String?
) : Parcelable {
    // The nullable flag is preceded by a presence flag (0 = null, 1 = value follows)
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString()
    ) {
    }

    /**
     * Field order here must match the Parcel constructor. Examples: success false writes 1 then 0,
     * and reading gives 1 (present) and then 0 != 0, which is false; success null writes a single
     * 0, and no second int is read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(moduleRunId)
        parcel.writeString(eventGroupId)
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (success) 1 else 0)
        }
        parcel.writeString(errorMessage)
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Result> {
        override fun createFromParcel(parcel: Parcel): Result {
            return Result(parcel)
        }

        /**
         * The Parcelable.Creator contract wants an empty array of the requested size.
         */
        override fun newArray(size: Int): Array<Result?> {
            return arrayOfNulls(size)
        }
    }
}
