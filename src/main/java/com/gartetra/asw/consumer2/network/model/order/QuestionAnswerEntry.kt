/*
 * Wraps a list of QuestionEntry objects and parcels it as a length followed by each entry, then
 * reads it back using that count.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.gartetra.asw.consumer2.network.model.cart.QuestionEntry
import java.util.ArrayList

data class QuestionAnswerEntry(
    val entry: List<QuestionEntry>
) : Parcelable{
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // The size goes first so the reader knows how many entries to pull. An empty list writes
        // only 0.
        writeInt(entry.size)
        entry.forEach {
            it.writeToParcel(this, flags)
        }
    }

    companion object CREATOR: Parcelable.Creator<QuestionAnswerEntry>{
        override fun createFromParcel(source: Parcel): QuestionAnswerEntry = source.run {
            val sizeQuestionAnwsers = readInt()
            // The list is presized from the count, and this@run passes the parcel rather than the
            // list being built.
            QuestionAnswerEntry(ArrayList<QuestionEntry>(sizeQuestionAnwsers).apply {
                for (i in 0 until sizeQuestionAnwsers) {
                    add(QuestionEntry.CREATOR.createFromParcel(this@run))
                }
            })
        }
    
        override fun newArray(size: Int): Array<QuestionAnswerEntry?> = arrayOfNulls(size)
    }
}
