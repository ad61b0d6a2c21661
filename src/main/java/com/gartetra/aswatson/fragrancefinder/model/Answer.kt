/*
 * Holds one answer to a finder question, read from JSON through the Gson names and passed between
 * Android components as a Parcelable. An answer can carry a follow-up Question whose own answers
 * are further Answers, so parceling recurses through both types.
 */
package com.gartetra.aswatson.fragrancefinder.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

@SuppressLint("ParcelCreator")
data class Answer(
    @SerializedName("id") val id: Int,
    @SerializedName("type") val type: AnswerType,
    @SerializedName("question") val question: Question? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("params") val params: String? = null,
    @SerializedName("search") val search: Search? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; each optional object is
     * preceded by an int flag, 0 meaning absent.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        AnswerType.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Question.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else Search.createFromParcel(parcel)
    )

    /**
     * For example, Answer(3, TEXT, text = "Hi") writes 3, "TEXT", 0, "Hi", null, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        type.writeToParcel(parcel, flags)
        if (question == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            question.writeToParcel(parcel, flags)
        }
        parcel.writeString(text)
        parcel.writeString(params)
        if (search == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            search.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Answer> {
        override fun createFromParcel(parcel: Parcel): Answer {
            return Answer(parcel)
        }

        override fun newArray(size: Int): Array<Answer?> {
            return arrayOfNulls(size)
        }
    }
}
