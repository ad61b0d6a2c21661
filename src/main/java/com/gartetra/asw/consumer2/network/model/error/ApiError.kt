/*
 * Carries an error body parsed by Gson, with an optional list of Errors entries, and parcels it
 * field by field. The two strings go first and the list follows. Errors writes and reads its own
 * entries, so its layout must stay in step with this one.
 */
package com.gartetra.asw.consumer2.network.model.error

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ApiError(
    @SerializedName(value = "error")
    val error: String? = null,
    @SerializedName(value = "error_description")
    val errorDescription: String? = null,
    @SerializedName(value = "errors")
    val errors: List<Errors>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(error)
        parcel.writeString(errorDescription)
        // Presence flag, then the size and each element
        if (errors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errors.size)
            for (item in errors) {
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiError> {
        /**
         * Reads in the order written: the two strings, the presence flag, then the size and that
         * many entries. A flag of 1 with a size of 0 gives an empty list, not null.
         */
        override fun createFromParcel(parcel: Parcel): ApiError {
            val error = parcel.readString()
            val errorDescription = parcel.readString()
            val errors: ArrayList<Errors>?
            if (parcel.readInt() == 0) {
                errors = null
            } else {
                val size = parcel.readInt()
                errors = ArrayList(size)
                var i = 0
                while (i != size) {
                    errors.add(Errors.CREATOR.createFromParcel(parcel))
                    i++
                }
            }
            return ApiError(error, errorDescription, errors)
        }

        override fun newArray(size: Int): Array<ApiError?> {
            return arrayOfNulls(size)
        }
    }
}
