/*
 * Models a promoted product whose fields are mapped from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the fields in constructor order, and
 * createFromParcel reads them back in that same order. Each nullable non-string value is preceded
 * by an int flag, 0 for null and 1 for present, and booleans are stored as 0 or 1 ints. Images go
 * through ImageResource's own parcel methods. Any change to field order or encoding must be made
 * the same way in both methods, or every later field will be misread.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource

/**
 * Every property is nullable and defaults to null. The positional order of the constructor
 * parameters is the order createFromParcel passes its values in.
 */
data class PromotionProduct(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("egiftCard")
    val egiftCard: Boolean? = null,
    @SerializedName("homeDeliveryOnly")
    val homeDeliveryOnly: Boolean? = null,
    @SerializedName("images")
    val images: List<ImageResource>? = null,
    @SerializedName("isLoyaltyProduct")
    val isLoyaltyProduct: Boolean? = null,
    @SerializedName("isOfflineProduct")
    val isOfflineProduct: Boolean? = null,
    @SerializedName("maxOrderQuantity")
    val maxOrderQuantity: Int? = null,
    @SerializedName("minOrderQuantity")
    val minOrderQuantity: Int? = null,
    @SerializedName("pharmacy")
    val pharmacy: Boolean? = null,
    @SerializedName("potentialLoyaltyPoints")
    val potentialLoyaltyPoints: Int? = null,
    @SerializedName("productLoyaltyPoints")
    val productLoyaltyPoints: Int? = null,
    @SerializedName("restrictedForWishlist")
    val restrictedForWishlist: Boolean? = null,
    @SerializedName("showVATShip")
    val showVATShip: Boolean? = null,
    @SerializedName("thumbnailImage")
    val thumbnailImage: ImageResource? = null
) : Parcelable {

    /**
     * The layout is one string followed by flagged values, with nothing marking field boundaries.
     * The reader depends on consuming exactly as many ints per field as are written here.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        // For example, egiftCard = true writes 1 then 1, and false writes 1 then 0. Null writes
        // only 0, so the reader must not consume a second int in that case.
        if (egiftCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (egiftCard) 1 else 0)
        }
        if (homeDeliveryOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (homeDeliveryOnly) 1 else 0)
        }
        if (images == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the elements so the reader knows how many to read. An
            // empty list writes 1 then 0, which keeps it distinct from a null list, which writes
            // only 0.
            parcel.writeInt(images.size)
            images.forEach {
                // Each image appends its own layout inline, so the reader must call
                // ImageResource.CREATOR once per counted element to stay aligned.
                it.writeToParcel(parcel, flags)
            }
        }
        if (isLoyaltyProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isLoyaltyProduct) 1 else 0)
        }
        if (isOfflineProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isOfflineProduct) 1 else 0)
        }
        if (maxOrderQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The presence flag is what separates a quantity of zero from a missing one. For
            // example, 0 writes 1, 0 while null writes just 0.
            parcel.writeInt(maxOrderQuantity)
        }
        if (minOrderQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minOrderQuantity)
        }
        if (pharmacy == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (pharmacy) 1 else 0)
        }
        if (potentialLoyaltyPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(potentialLoyaltyPoints)
        }
        if (productLoyaltyPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(productLoyaltyPoints)
        }
        if (restrictedForWishlist == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (restrictedForWishlist) 1 else 0)
        }
        if (showVATShip == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showVATShip) 1 else 0)
        }
        if (thumbnailImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The thumbnail is nested inline after its flag, the same way each list element is.
            thumbnailImage.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returning 0 declares that the parcel carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PromotionProduct> {
        /**
         * A zero flag becomes null through takeIf, so run is skipped and no value int is consumed.
         * This mirrors the single int written for null.
         */
        override fun createFromParcel(parcel: Parcel): PromotionProduct {
            // Each nullable value is preceded by a presence flag
            return PromotionProduct(
                parcel.readString(),
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.run {
                    // The count written by writeToParcel sets both the list capacity and how many
                    // ImageResource instances are read.
                    val size = parcel.readInt()
                    ArrayList<ImageResource>(size).apply {
                        repeat(size) {
                            val imageResource = ImageResource.CREATOR.createFromParcel(parcel)
                            add(imageResource)
                        }
                    }
                },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
                parcel.readInt().takeIf { it != 0 }?.run { ImageResource.CREATOR.createFromParcel(parcel) }
            )
        }

        /**
         * The array starts with all entries null, as Parcelable.Creator expects for its array
         * factory.
         */
        override fun newArray(size: Int): Array<PromotionProduct?> {
            return arrayOfNulls(size)
        }
    }

}
