/*
 * Models a response holding an optional list of text suggestions, each a nested Suggestion with a
 * nullable value. The outer writer emits a presence flag and the count, then hands each item to
 * Suggestion.writeToParcel. The outer reader mirrors this by calling Suggestion.CREATOR once per
 * counted item, so the nested item format and the count must stay in step.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Suggestions(
    @SerializedName("suggestions")
    val suggestions: List<Suggestion>?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading int marks whether the list is present, followed by its size and items
        val suggestions = this.suggestions
        if (suggestions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(suggestions.size)
            for (suggestion in suggestions) {
                suggestion.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Suggestions> {
        override fun createFromParcel(parcel: Parcel): Suggestions {
            // A 0 flag yields null without reading a count. With a 1 flag, for example, the
            // sequence 1, 2, "a", "b" rebuilds a two-item list.
            val suggestions = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<Suggestion>(size)
                repeat(size) {
                    list.add(Suggestion.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return Suggestions(suggestions)
        }

        override fun newArray(size: Int): Array<Suggestions?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * A single suggestion whose parcel form is just its value string, which may be null.
     */
    data class Suggestion(
        @SerializedName("value")
        val value: String?
    ) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Suggestion> {
            override fun createFromParcel(parcel: Parcel): Suggestion {
                return Suggestion(parcel.readString())
            }

            override fun newArray(size: Int): Array<Suggestion?> {
                return arrayOfNulls(size)
            }
        }
    }
}
