/*
 * Holds a finder's title, its starting question and the answers offered on error, and parcels them
 * as a nested tree through Question and Answer. @Keep exempts the class from code shrinking.
 */
package com.gartetra.aswatson.fragrancefinder.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

@SuppressLint("ParcelCreator")
@Keep
data class FragranceFinder(
    @SerializedName("title") val title: String,
    @SerializedName("question") val question: Question,
    @SerializedName("errorAnswers") val errorAnswers: List<Answer>
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        Question.createFromParcel(parcel),
        (parcel.readInt()).let { list -> ArrayList<Answer>(list).apply {
            for (i in 0 until list) {
                add(Answer.createFromParcel(parcel))
            }
        }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        question.writeToParcel(parcel, flags)
        // Writing the size first tells the constructor how many answers to read; two error answers
        // write 2, then two answer blocks.
        parcel.writeInt(errorAnswers.size)
        errorAnswers.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FragranceFinder> {
        override fun createFromParcel(parcel: Parcel): FragranceFinder {
            return FragranceFinder(parcel)
        }

        override fun newArray(size: Int): Array<FragranceFinder?> {
            return arrayOfNulls(size)
        }
    }
}
