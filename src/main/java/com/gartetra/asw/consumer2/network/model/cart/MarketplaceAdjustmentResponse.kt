/*
 * Carries a marketplace adjustment for one cart entry, parsed by Gson from the SerializedName
 * keys: a message code, the old and new Price, a new stock count and the OrderEntry it applies to.
 * It is Parcelable, and writeToParcel and Creator.createFromParcel walk the fields in the same
 * order, with each nullable object or Int behind a 0/1 presence flag.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.order.OrderEntry

data class MarketplaceAdjustmentResponse(
    @SerializedName("messageCode") val messageCode: String?,
    @SerializedName("wasPrice") val wasPrice: Price?,
    @SerializedName("nowPrice") val nowPrice: Price?,
    @SerializedName("newStock") val newStock: Int?,
    @SerializedName("entry") val entry: OrderEntry?
) : Parcelable {

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(messageCode)
      if (wasPrice == null) writeInt(0) else {
        writeInt(1)
        wasPrice.writeToParcel(this, flags)
      }
      if (nowPrice == null) writeInt(0) else {
        writeInt(1)
        nowPrice.writeToParcel(this, flags)
      }
      if (newStock == null) writeInt(0) else {
        writeInt(1)
        writeInt(newStock)
      }
      if (entry == null) writeInt(0) else {
        writeInt(1)
        entry.writeToParcel(this, flags)
      }
    }
  }

  class Creator : Parcelable.Creator<MarketplaceAdjustmentResponse> {
    /**
     * wasPrice and nowPrice are both Price, so reading depends on position alone; swapping their
     * order in only one method would silently exchange the two values.
     */
    override fun createFromParcel(source: Parcel): MarketplaceAdjustmentResponse =
        MarketplaceAdjustmentResponse(
            source.readString(),
            source.readInt().let { if (it == 0) null else Price.CREATOR.createFromParcel(source) },
            source.readInt().let { if (it == 0) null else Price.CREATOR.createFromParcel(source) },
            source.readInt().let { if (it == 0) null else source.readInt() },
            source.readInt().let { if (it == 0) null else OrderEntry.CREATOR.createFromParcel(source) }
        )

    override fun newArray(size: Int): Array<MarketplaceAdjustmentResponse?> = arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<MarketplaceAdjustmentResponse> = Creator()
  }
}
