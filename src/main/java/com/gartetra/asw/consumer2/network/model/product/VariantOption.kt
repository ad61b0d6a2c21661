/*
 * Holds one product variant as parsed by Gson: codes, two prices, promotions, a stock object,
 * boolean flags, an image and qualifiers, all nullable and defaulting to null. It also converts
 * the variant to and from an Android Parcel. writeToParcel emits the fields in constructor order,
 * putting a 0/1 presence flag before each object, list or boolean and writing each string
 * directly. CREATOR.createFromParcel reads them back positionally in that same order. Nested
 * values use their own writeToParcel and CREATOR, so each nested type must also keep its writer
 * and reader in step.
 */
package com.gartetra.asw.consumer2.network.model.product

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.Price

/**
 * Every parameter defaults to null, so callers can name only the ones they set. createFromParcel
 * supplies all fourteen arguments positionally, which makes the parameter order part of the parcel
 * layout.
 */
data class VariantOption(
    @SerializedName("classifications")
    val classifications: List<Classification>? = null,

    @SerializedName("code")
    val code: String? = null,

    @SerializedName("displayUnit")
    val displayUnit: String? = null,

    @SerializedName("ean")
    val ean: String? = null,

    @SerializedName("priceData")
    val priceData: Price? = null,

    @SerializedName("pricePerUnit")
    val pricePerUnit: Price? = null,

    @SerializedName("promotions")
    val promotions: List<TopPromotion>? = null,

    @SerializedName("rrpEnabled")
    val rrpEnabled: Boolean? = null,

    @SerializedName("showPricePerUnit")
    val showPricePerUnit: Boolean? = null,

    @SerializedName("stock")
    val stock: Stock? = null,

    @SerializedName("topPromotion")
    val topPromotion: TopPromotion? = null,

    @SerializedName("url")
    val url: String? = null,
    @SerializedName("thumbnailImage")
    val thumbnailImage : ImageResource? = null,
    @SerializedName("variantOptionQualifiers")
    val variantOptionQualifiers: List<VariantOptionQualifier>? = null,

    ) : Parcelable {

    // Each nullable non-string field is preceded by a 0/1 presence flag
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A list is laid out as the flag, then the size, then each element's own serialized form.
        // An empty list gives 1, 0 and reads back as an empty list rather than null.
        if (classifications == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(classifications.size)
            for (i in classifications) {
                i.writeToParcel(parcel, flags)
            }
        }

        // Strings need no presence flag because Parcel.writeString accepts null and readString
        // returns it as null. These three strings are adjacent, so a different order on the writer
        // and reader sides would mix their values without any error.
        parcel.writeString(code)
        parcel.writeString(displayUnit)
        parcel.writeString(ean)

        // priceData and pricePerUnit are both Price and sit next to each other. If writer and
        // reader disagreed on their order, nothing would fail; the two prices would just swap.
        if (priceData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            priceData.writeToParcel(parcel, flags)
        }

        if (pricePerUnit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            pricePerUnit.writeToParcel(parcel, flags)
        }

        if (promotions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(promotions.size)
            for (i in promotions) {
                i.writeToParcel(parcel, flags)
            }
        }

        // A Boolean takes two ints, the presence flag and then 1 or 0. For example, rrpEnabled =
        // false writes 1, 0, while null writes only 0.
        if (rrpEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (rrpEnabled) 1 else 0)
        }

        if (showPricePerUnit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (showPricePerUnit) 1 else 0)
        }

        if (stock == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stock.writeToParcel(parcel, flags)
        }

        if (topPromotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            topPromotion.writeToParcel(parcel, flags)
        }
        // url is written between topPromotion and thumbnailImage, matching its slot among the
        // constructor arguments and in createFromParcel.
        parcel.writeString(url)

        if (thumbnailImage == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            thumbnailImage.writeToParcel(parcel, flags)
        }

        if (variantOptionQualifiers == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeInt(variantOptionQualifiers.size)
            for (i in variantOptionQualifiers){
                i.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VariantOption> {
        override fun createFromParcel(parcel: Parcel): VariantOption {
            return VariantOption(
                parcel.readInt().let {
                    // Each lambda reads a flag and consumes the payload only when the flag is
                    // nonzero. Any nonzero value counts as present, which covers the 1 the writer
                    // emits.
                    if (it == 0)
                        null
                    else {
                        val size = parcel.readInt()
                        // size is read straight from the parcel and used as both the ArrayList
                        // capacity and the loop count. The reader relies on it matching the number
                        // of elements the writer appended.
                        val list: MutableList<Classification> = ArrayList(size)
                        for (i in 0 until size) {
                            list.add(Classification.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        Price.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        Price.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else {
                        val size = parcel.readInt()
                        val list: MutableList<TopPromotion> = ArrayList(size)
                        for (i in 0 until size) {
                            list.add(TopPromotion.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                },
                parcel.readInt().let {
                    // Any nonzero value decodes as true, so the writer's 1 for true and 0 for
                    // false round-trip exactly.
                    if (it == 0)
                        null
                    else
                        parcel.readInt() != 0
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        parcel.readInt() != 0
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        Stock.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        TopPromotion.CREATOR.createFromParcel(parcel)
                },
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0)
                        null
                    else
                        ImageResource.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt().let {
                    // This is the last field read. Afterwards the parcel position sits just past
                    // this object's data, which lets an enclosing reader such as VariantMatrix go
                    // on to its next field.
                    if (it == 0)
                        null
                    else {
                        val size = parcel.readInt()
                        val list: MutableList<VariantOptionQualifier> = ArrayList(size)
                        for (i in 0 until size) {
                            list.add(VariantOptionQualifier.CREATOR.createFromParcel(parcel))
                        }
                        list
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<VariantOption?> {
            return arrayOfNulls(size)
        }
    }
}
