/*
 * Holds a question, its text and optional answers, and parcels the array as a presence flag plus a
 * count. It replaces the data-class equality, which would compare arrays by reference, with a
 * content comparison.
 */
package com.gartetra.aswatson.fragrancefinder.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class Question(
    val id: QuestionId,
    val text: String,
    val answers: Array<Answer>? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        QuestionId.createFromParcel(parcel),
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else Array(parcel.readInt()) { Answer.createFromParcel(parcel) }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        id.writeToParcel(parcel, flags)
        parcel.writeString(text)
        if (answers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(answers.size)
            answers.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Question

        if (id != other.id) return false
        if (text != other.text) return false
        // Questions are equal only when both arrays are null or both hold equal Answers in the
        // same order.
        if (answers != null) {
            if (other.answers == null) return false
            if (!answers.contentEquals(other.answers)) return false
        } else if (other.answers != null) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + text.hashCode()
        // contentHashCode keeps the hash consistent with the content-based equals; a null array
        // contributes 0.
        result = 31 * result + (answers?.contentHashCode() ?: 0)
        return result
    }

    companion object CREATOR : Parcelable.Creator<Question> {
        override fun createFromParcel(parcel: Parcel): Question {
            return Question(parcel)
        }

        override fun newArray(size: Int): Array<Question?> {
            return arrayOfNulls(size)
        }
    }
}
