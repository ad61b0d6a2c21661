/*
 * Carries a page of bundles plus a flag for whether more exist. It parcels them as a bundle count,
 * then each bundle inline through SwogoBundle's own writer, then the flag as an int.
 */
package com.gartetra.swogo.network.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SwogoBundleResponse(
    val bundles: List<SwogoBundle> = listOf(),
    val hasMoreBundles: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(bundles.size)
        for (bundle in bundles) {
            bundle.writeToParcel(out, flags)
        }
        out.writeInt(if (hasMoreBundles) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SwogoBundleResponse> = SwogoBundleResponseCreator()
    }

    class SwogoBundleResponseCreator : Parcelable.Creator<SwogoBundleResponse> {
        override fun createFromParcel(parcel: Parcel): SwogoBundleResponse {
            // Reads in the same order as writeToParcel: the count, that many bundles, then the
            // flag, where any nonzero int means true.
            return SwogoBundleResponse(
                MutableList(parcel.readInt()) {
                    SwogoBundle.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SwogoBundleResponse?> {
            return arrayOfNulls(size)
        }
    }
}
