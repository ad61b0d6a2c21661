/*
 * Pairs a mood with an answer so both travel together in one parcel; as a plain class rather than
 * a data class, its equality is by reference.
 */
package com.gartetra.aswatson.fragrancefinder.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.gartetra.aswatson.fragrancefinder.network.model.Mood

@SuppressLint("ParcelCreator")
class MoodAnswer(
    val mood: Mood,
    val answer: Answer
) : Parcelable {
    /**
     * Mood is read before Answer, matching writeToParcel; changing the order on one side alone
     * would misread the parcel.
     */
    constructor(parcel: Parcel) : this(
        Mood.CREATOR.createFromParcel(parcel),
        Answer.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        mood.writeToParcel(parcel, flags)
        answer.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MoodAnswer> {
        override fun createFromParcel(parcel: Parcel): MoodAnswer {
            return MoodAnswer(parcel)
        }

        override fun newArray(size: Int): Array<MoodAnswer?> {
            return arrayOfNulls(size)
        }
    }
}
