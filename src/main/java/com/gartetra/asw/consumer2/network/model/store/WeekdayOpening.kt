/*
 * Holds one weekday's store opening data as mapped from JSON by Gson, and lets Android pass it
 * between components as a Parcelable. writeToParcel and CREATOR.createFromParcel must handle the
 * same fields in the same order with the same flag layout. Nested Time and OpeningDay values write
 * themselves into the same parcel and are read back through their own creators.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class WeekdayOpening(
    @SerializedName("closed") val closed: Boolean?,
    @SerializedName("closingTime") val closingTime: Time?,
    @SerializedName("openingTime") val openingTime: Time?,
    @SerializedName("openingTimeIntervals") val openingTimeIntervals: List<OpeningDay>?,
    @SerializedName("weekDay") val weekDay: String?,
    @SerializedName("shortenedWeekDay") val shortenedWeekDay: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each nullable field is preceded by a presence flag (0 = null, 1 = value follows)
        if (closed == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(if (closed) 1 else 0) }
        if (closingTime == null) parcel.writeInt(0) else { parcel.writeInt(1); closingTime.writeToParcel(parcel, flags) }
        if (openingTime == null) parcel.writeInt(0) else { parcel.writeInt(1); openingTime.writeToParcel(parcel, flags) }
        // The list is written as a flag, then a count, then each item in order. For example, two
        // intervals give 1, 2, item, item, and createFromParcel reads the count before it loops.
        if (openingTimeIntervals == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeInt(openingTimeIntervals.size); openingTimeIntervals.forEach { it.writeToParcel(parcel, flags) } }
        // Strings need no presence flag because writeString and readString carry null themselves.
        parcel.writeString(weekDay)
        parcel.writeString(shortenedWeekDay)
    }

    override fun describeContents(): Int {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WeekdayOpening> {
        override fun createFromParcel(parcel: Parcel): WeekdayOpening {
            // Kotlin evaluates these arguments left to right, so each read takes values from the
            // parcel in exactly the order writeToParcel put them there. Reordering either side
            // shifts every later value.
            return WeekdayOpening(
                parcel.readInt().let { if (it == 0) null else parcel.readInt().let { it != 0 } },
                parcel.readInt().let { if (it == 0) null else Time.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else Time.CREATOR.createFromParcel(parcel) },
                parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<OpeningDay>(size).apply { repeat(size) { add(OpeningDay.CREATOR.createFromParcel(parcel)) } } } },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WeekdayOpening?> {
            return arrayOfNulls(size)
        }
    }
}
