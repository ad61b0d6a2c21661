/*
 * Wraps an optional QuestionAnswerEntry and parcels it behind a presence marker.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable

data class Questionnaire(
    val questionAnswers: QuestionAnswerEntry? = null
) : Parcelable{

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // A 0 means there are no answers and nothing else follows. A 1 means the entry's count and
        // items follow, and the reader restores them only when it sees a nonzero marker.
        if (questionAnswers == null) {
            writeInt(0)
        } else {
            writeInt(1)
            questionAnswers.writeToParcel(this, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<Questionnaire> {
        override fun createFromParcel(source: Parcel) = source.run {
            Questionnaire(if (readInt() == 0) null
            else QuestionAnswerEntry.CREATOR.createFromParcel(this))
        }

        override fun newArray(size: Int): Array<Questionnaire?> = arrayOfNulls(size)
    }

}
