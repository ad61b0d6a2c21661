/*
 * Wraps the list of QuestionEntry pairs that Gson reads from the "question" key, and parcels it as
 * a count followed by each entry in order.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class QuestionAnswer(
    @SerializedName("question") val questionEntry: List<QuestionEntry>
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeInt(questionEntry.size)
      questionEntry.forEach { it.writeToParcel(this, flags) }
    }
  }

  class Creator : Parcelable.Creator<QuestionAnswer> {
    /**
     * The count read first sizes the ArrayList and drives repeat, so a count of 3 reads exactly
     * three entries and a count of 0 yields an empty list.
     */
    override fun createFromParcel(source: Parcel): QuestionAnswer = QuestionAnswer(
        source.readInt().let { size -> ArrayList<QuestionEntry>(size).apply { repeat(size) { add(QuestionEntry.CREATOR.createFromParcel(source)) } } }
    )

    override fun newArray(size: Int): Array<QuestionAnswer?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<QuestionAnswer> = Creator()
  }
}
