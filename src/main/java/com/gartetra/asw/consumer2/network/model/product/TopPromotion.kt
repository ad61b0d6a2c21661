/*
 * Holds one promotion as Gson parses it from the JSON keys named in the SerializedName
 * annotations, and every field is optional with a null default. It can also move between Android
 * components as a Parcelable. writeToParcel writes the fields in declaration order, and the Parcel
 * constructor reads them back in that same order, so the two must always change together. CREATOR
 * gives the system the constructor for rebuilding instances and sized arrays for bulk
 * unmarshalling.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator

data class TopPromotion(
    @SerializedName("badge")
    val badge: ProductBadge? = null,
    @SerializedName("bannerContent")
    val bannerContent: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("endDate")
    val endDate: String? = null,
    @SerializedName("longDescription")
    val longDescription: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("promoCode")
    val promoCode: String? = null,
    @SerializedName("promotedProducts")
    val promotedProducts: List<Product>? = null,
    @SerializedName("promotionCategoryId")
    val promotionCategoryId: String? = null,
    @SerializedName("promotionType")
    val promotionType: PromotionType? = null,
    @SerializedName("promotionUrl")
    val promotionUrl: String? = null,
    @SerializedName("reward")
    val reward: PromotionReward? = null,
    @SerializedName("rewardProduct")
    val rewardProduct: PromotionProduct? = null,
    @SerializedName("startDate")
    val startDate: String? = null,
    @SerializedName("tag")
    val tag: PromotionTag? = null,
    @SerializedName("title")
    val title: String? = null
):Parcelable {
    // Nullable non-string values are preceded by a 0/1 presence flag.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcelableCreator<ProductBadge>().createFromParcel(parcel),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else {
            // The list is stored as its element count followed by each Product, so the count is
            // read first and used to presize the list. For example, a flag of 1, a count of 2 and
            // two Products give a two-element ArrayList. A flag of 1 with a count of 0 gives an
            // empty list, not null.
            val size = parcel.readInt()
            val products = ArrayList<Product>(size)
            var index = 0
            while (index != size) {
                products.add(parcelableCreator<Product>().createFromParcel(parcel))
                index++
            }
            products
        },
        parcel.readString(),
        if (parcel.readInt() == 0) null else PromotionType.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PromotionReward.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PromotionProduct.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else PromotionTag.CREATOR.createFromParcel(parcel),
        parcel.readString()
    )

    /**
     * Mirrors the Parcel constructor step for step. Each nullable object field gets a presence int
     * before its own payload, while String fields go straight through writeString, which records
     * null itself. The flags argument is passed on unchanged to every nested writeToParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (badge == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            badge.writeToParcel(parcel, flags)
        }
        parcel.writeString(bannerContent)
        parcel.writeString(description)
        parcel.writeString(endDate)
        parcel.writeString(longDescription)
        parcel.writeString(name)
        parcel.writeString(promoCode)
        // An empty list is written as flag 1 and size 0, which keeps it distinct from null,
        // written as flag 0 with no size.
        if (promotedProducts == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(promotedProducts.size)
            for (product in promotedProducts) {
                product.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(promotionCategoryId)
        if (promotionType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            promotionType.writeToParcel(parcel, flags)
        }
        parcel.writeString(promotionUrl)
        if (reward == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            reward.writeToParcel(parcel, flags)
        }
        if (rewardProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rewardProduct.writeToParcel(parcel, flags)
        }
        parcel.writeString(startDate)
        if (tag == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            tag.writeToParcel(parcel, flags)
        }
        parcel.writeString(title)
    }

    /**
     * Zero reports that no file descriptors are among the written contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's Parcelable machinery looks this object up by the name CREATOR, and it simply
     * delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<TopPromotion> {
        override fun createFromParcel(parcel: Parcel): TopPromotion {
            return TopPromotion(parcel)
        }

        override fun newArray(size: Int): Array<TopPromotion?> {
            return arrayOfNulls(size)
        }
    }

}
