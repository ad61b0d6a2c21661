/*
 * Carries a store's opening schedule, read from JSON by Gson and made Parcelable. The parcel
 * constructor reads fields in exactly the order writeToParcel writes them: three strings, the
 * special-day list, the weekday list, then openingHoursDefined. The strings rely on writeString
 * and readString to carry null themselves. Each list and the Boolean instead get a leading 1/0
 * presence int.
 */
package com.gartetra.asw.consumer2.network.model.store

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class OpeningSchedule(
    @SerializedName("code") val code: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("servicePhoneNumber") val servicePhoneNumber: String?,
    @SerializedName("specialDayOpeningList") val specialDayOpeningList: List<SpecialOpening>?,
    @SerializedName("weekDayOpeningList") val weekDayOpeningList: List<WeekdayOpening>?,
    @SerializedName("openingHoursDefined") val openingHoursDefined: Boolean?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            with(parcel) {
                // A list is encoded as a presence flag, then its size, then each item. For
                // example, two weekday entries write 1, 2, item, item, while a null list writes
                // only 0. An empty list writes 1, 0 and reads back as an empty list, not null.
                when (readInt()) {
                    0 -> null
                    else -> {
                        val size = readInt()
                        val tempList = ArrayList<SpecialOpening>(size)
                        for (i in 0 until size) {
                            tempList.add(SpecialOpening.CREATOR.createFromParcel(parcel))
                        }
                        tempList
                    }
                }
            },
            with(parcel) {
                when (readInt()) {
                    0 -> null
                    else -> {
                        val size = readInt()
                        val tempList = ArrayList<WeekdayOpening>(size)
                        for (i in 0 until size) {
                            tempList.add(WeekdayOpening.CREATOR.createFromParcel(parcel))
                        }
                        tempList
                    }
                }
            },
            with(parcel) {
                // The nullable Boolean takes two ints: presence, then 1 for true or 0 for false.
                // When it is absent, a single 0 is written.
                when (readInt()) {
                    0 -> null
                    else -> parcel.readInt() != 0
                }
            })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(name)
        parcel.writeString(servicePhoneNumber)

        // These blocks must stay in step with the constructor's read order. Reordering them would
        // make later reads consume the wrong ints.
        specialDayOpeningList?.let {
            parcel.writeInt(1)
            parcel.writeInt(specialDayOpeningList.size)
            for (item in specialDayOpeningList) {
                item.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        weekDayOpeningList?.let {
            parcel.writeInt(1)
            parcel.writeInt(weekDayOpeningList.size)
            for (item in weekDayOpeningList) {
                item.writeToParcel(parcel, flags)
            }
        } ?: parcel.writeInt(0)

        openingHoursDefined?.let {
            parcel.writeInt(1)
            parcel.writeInt(if (it) 1 else 0)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OpeningSchedule> {
        override fun createFromParcel(parcel: Parcel): OpeningSchedule {
            return OpeningSchedule(parcel)
        }

        override fun newArray(size: Int): Array<OpeningSchedule?> {
            return arrayOfNulls(size)
        }
    }
}
