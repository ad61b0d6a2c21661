package com.gartetra.experian.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Written and read by hand. The Creator must read fields in exactly the order writeToParcel writes
 * them, or later values are misread.
 */
data class ExperianSearchResult(
    @SerializedName("totalMatches") val totalMatches: Int,
    @SerializedName("count") val count: Int,
    @SerializedName("results") val results: List<Address>
) : Parcelable {
    data class Address(
        @SerializedName("suggestion") val suggestion: String,
        @SerializedName("format") val format: String
    ) : Parcelable {

        /**
         * Describe the kinds of special objects contained in this Parcelable
         * instance's marshaled representation. For example, if the object will
         * include a file descriptor in the output of {@link #writeToParcel(Parcel, int)},
         * the return value of this method must include the
         * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
         *
         * @return a bitmask indicating the set of special object types marshaled
         * by this Parcelable object instance.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Flatten this object in to a Parcel.
         *
         * @param parcel The Parcel in which the object should be written.
         * @param flags Additional flags about how the object should be written.
         * May be 0 or [.PARCELABLE_WRITE_RETURN_VALUE].
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(suggestion)
            parcel.writeString(format)
        }

        class Creator : Parcelable.Creator<Address> {
            override fun createFromParcel(parcel: Parcel): Address {
                // Reads suggestion then format, matching writeToParcel. The !! throws if a string
                // comes back null.
                return Address(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Address?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Address> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(totalMatches)
        parcel.writeInt(count)
        // The size is written first so the reader knows how many Address entries follow. For
        // example, two results give the ints totalMatches, count, 2, then four strings.
        parcel.writeInt(results.size)
        results.forEach { it.writeToParcel(parcel, flags) }
    }

    class Creator : Parcelable.Creator<ExperianSearchResult> {
        override fun createFromParcel(parcel: Parcel): ExperianSearchResult {
            // Same order as writeToParcel: totalMatches, count, then list size.
            val totalCount = parcel.readInt()
            val count = parcel.readInt()
            val listSize = parcel.readInt()
            val resultList = ArrayList<Address>(listSize)
            // Each Address reads its own two strings in turn, so entries must be read in list
            // order. count is not checked against listSize.
            repeat(listSize) { resultList.add(Address.CREATOR.createFromParcel(parcel)) }

            return ExperianSearchResult(totalCount, count, resultList)
        }

        override fun newArray(size: Int): Array<ExperianSearchResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ExperianSearchResult> = Creator()
    }
}
