/*
 * Models one line of an order or cart as Gson maps it from JSON, and moves it between Android
 * components by flattening it into a Parcel. Every property is nullable with a null default, so a
 * JSON object that omits a key yields null for that property instead of failing. writeToParcel
 * emits the fields in declaration order. Creator.createFromParcel reads them back in that same
 * order and passes them positionally to the constructor, and the companion exposes that Creator as
 * the static CREATOR Android looks up. The two methods share no state but define one wire format,
 * so any change to one must be mirrored in the other at the same position.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.cart.CartPromotion
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.product.MissedPromotion
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.Stock
import com.gartetra.asw.consumer2.network.model.product.TopPromotion
import com.gartetra.asw.consumer2.network.model.store.StoreStock
import com.gartetra.asw.consumer2.network.model.user.VipReward
import kotlinx.parcelize.parcelableCreator

/**
 * Data class equals, hashCode and copy cover every constructor property. quantity is the only var,
 * so it is the one field that can change after construction, and an entry kept as a map key or in
 * a hash set changes its hash when it does. totalDiscount accepts either the totalEntryDiscounts
 * or the totalDiscount key when Gson reads JSON, and Gson writes it back under
 * totalEntryDiscounts.
 */
data class OrderEntry(
    @SerializedName("appliedPromotions")
    val appliedPromotions: List<CartPromotion>? = null,
    @SerializedName("basePrice")
    val basePrice: Price? = null,
    @SerializedName("displayPrice")
    val displayPrice: Price? = null,
    @SerializedName("basePriceWithDiscount")
    val basePriceWithDiscount: Price? = null,
    @SerializedName("cancellableQuantity")
    val cancellableQuantity: Int? = null,
    @SerializedName("cancelledItemsPrice")
    val cancelledItemsPrice: Price? = null,
    @SerializedName("configurationInfos")
    val configurationInfos: List<ConfigurationInfo>? = null,
    @SerializedName("deliveryMode")
    val deliveryMode: DeliveryMode? = null,
    @SerializedName("deliveryPointOfService")
    val deliveryPointOfService: StoreStock? = null,
    @SerializedName("entryNumber")
    val entryNumber: Int? = null,
    @SerializedName("freeSample")
    val freeSample: Boolean? = null,
    @SerializedName("giftOptions")
    val giftOptions: List<Product>? = null,
    @SerializedName("giveAway")
    val giveAway: Boolean? = null,
    @SerializedName("gwpPromotion")
    val gwpPromotion: TopPromotion? = null,
    @SerializedName("isGwp")
    val isGwp: Boolean? = null,
    @SerializedName("missedOfferMessages")
    val missedOfferMessages: List<MissedPromotion>? = null,
    @SerializedName("modifiedTime")
    val modifiedTime: String? = null,
    @SerializedName("product")
    val product: Product? = null,
    @SerializedName("giftOptionsTotal")
    val giftOptionsTotal: GiftOptionsTotal? = null,
    @SerializedName("quantity")
    var quantity: Int? = null,
    @SerializedName("redeemLoyaltyPoints")
    val redeemLoyaltyPoints: Int? = null,
    @SerializedName("redeemLoyaltyPointsForProduct")
    val redeemLoyaltyPointsForProduct: Int? = null,
    @SerializedName("returnableQuantity")
    val returnableQuantity: Int? = null,
    @SerializedName("returnedItemsPrice")
    val returnedItemsPrice: Price? = null,
    @SerializedName("rewardLoyaltyPoints")
    val rewardLoyaltyPoints: Int? = null,
    @SerializedName("stockData")
    val stockData: Stock? = null,
    @SerializedName(value = "totalEntryDiscounts", alternate = ["totalDiscount"])
    val totalDiscount: Price? = null,
    @SerializedName("totalPrice")
    val totalPrice: Price? = null,
    @SerializedName("totalPriceWithoutGiftOptions")
    val totalPriceWithoutGiftOptions: Price? = null,
    @SerializedName("totalPriceWithoutPromotions")
    val totalPriceWithoutPromotions: Price? = null,
    @SerializedName("totalPriceWithoutPromotionsWithoutGiftOptions")
    val totalPriceWithoutPromotionsWithoutGiftOptions: Price? = null,
    @SerializedName("triggeredByProduct")
    val triggeredByProduct: String? = null,
    @SerializedName("updateable")
    val updateable: Boolean? = null,
    @SerializedName("requiredAdjustments")
    val requiredAdjustments: List<String>? = null,
    @SerializedName("shopName")
    val shopName: String? = null,
    @SerializedName("shopId")
    val shopId: String? = null,
    @SerializedName("vipReward")
    val vipReward: VipReward? = null,
    @SerializedName("questionnaire")
    val questionnaire: Questionnaire? = null,
    @SerializedName("offerId")
    val offerId: String? = null
) : Parcelable {

    // Returning 0 reports no special contents, such as file descriptors, in the flattened form.
    override fun describeContents(): Int {
        return 0
    }

    // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each property is copied into a local first so the compiler can smart-cast it to non-null
        // inside the else branch; for quantity, which is a var, the property itself could not be
        // smart-cast. The number of ints written depends on which fields are present: quantity = 3
        // writes 1 then 3, while a null quantity writes only 0.
        val appliedPromotions = this.appliedPromotions
        if (appliedPromotions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A list is written as the flag, the element count, then each element's own fields
            // back to back with no per-element type tag, so the reader depends on the count and on
            // knowing the element type. An empty list writes 1 and 0 and comes back as an empty
            // list, which stays distinct from null, written as a single 0.
            parcel.writeInt(appliedPromotions.size)
            for (promotion in appliedPromotions) {
                // The same flags are handed to each nested object so it writes under the same
                // conditions as this entry.
                promotion.writeToParcel(parcel, flags)
            }
        }
        val basePrice = this.basePrice
        if (basePrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            basePrice.writeToParcel(parcel, flags)
        }
        val displayPrice = this.displayPrice
        if (displayPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            displayPrice.writeToParcel(parcel, flags)
        }
        val basePriceWithDiscount = this.basePriceWithDiscount
        if (basePriceWithDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            basePriceWithDiscount.writeToParcel(parcel, flags)
        }
        val cancellableQuantity = this.cancellableQuantity
        if (cancellableQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Int fields write the flag and then the raw value, so a stored 0 (ints 1, 0) stays
            // different from null (int 0 alone).
            parcel.writeInt(cancellableQuantity)
        }
        val cancelledItemsPrice = this.cancelledItemsPrice
        if (cancelledItemsPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            cancelledItemsPrice.writeToParcel(parcel, flags)
        }
        val configurationInfos = this.configurationInfos
        if (configurationInfos == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(configurationInfos.size)
            for (info in configurationInfos) {
                info.writeToParcel(parcel, flags)
            }
        }
        val deliveryMode = this.deliveryMode
        if (deliveryMode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deliveryMode.writeToParcel(parcel, flags)
        }
        val deliveryPointOfService = this.deliveryPointOfService
        if (deliveryPointOfService == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deliveryPointOfService.writeToParcel(parcel, flags)
        }
        val entryNumber = this.entryNumber
        if (entryNumber == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(entryNumber)
        }
        val freeSample = this.freeSample
        if (freeSample == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // A Boolean takes two ints, the presence flag and then 1 for true or 0 for false.
            // False therefore writes 1, 0 and null writes 0, which keeps the three states apart.
            parcel.writeInt(if (freeSample) 1 else 0)
        }
        val giftOptions = this.giftOptions
        if (giftOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(giftOptions.size)
            for (option in giftOptions) {
                option.writeToParcel(parcel, flags)
            }
        }
        val giveAway = this.giveAway
        if (giveAway == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (giveAway) 1 else 0)
        }
        val gwpPromotion = this.gwpPromotion
        if (gwpPromotion == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gwpPromotion.writeToParcel(parcel, flags)
        }
        val isGwp = this.isGwp
        if (isGwp == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isGwp) 1 else 0)
        }
        val missedOfferMessages = this.missedOfferMessages
        if (missedOfferMessages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(missedOfferMessages.size)
            for (promotion in missedOfferMessages) {
                promotion.writeToParcel(parcel, flags)
            }
        }
        // No presence flag here because Parcel.writeString records a null string itself, and
        // readString on the reading side returns it as null.
        parcel.writeString(modifiedTime)
        val product = this.product
        if (product == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            product.writeToParcel(parcel, flags)
        }
        val giftOptionsTotal = this.giftOptionsTotal
        if (giftOptionsTotal == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            giftOptionsTotal.writeToParcel(parcel, flags)
        }
        val quantity = this.quantity
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity)
        }
        val redeemLoyaltyPoints = this.redeemLoyaltyPoints
        if (redeemLoyaltyPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(redeemLoyaltyPoints)
        }
        val redeemLoyaltyPointsForProduct = this.redeemLoyaltyPointsForProduct
        if (redeemLoyaltyPointsForProduct == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(redeemLoyaltyPointsForProduct)
        }
        val returnableQuantity = this.returnableQuantity
        if (returnableQuantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(returnableQuantity)
        }
        val returnedItemsPrice = this.returnedItemsPrice
        if (returnedItemsPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            returnedItemsPrice.writeToParcel(parcel, flags)
        }
        val rewardLoyaltyPoints = this.rewardLoyaltyPoints
        if (rewardLoyaltyPoints == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rewardLoyaltyPoints)
        }
        val stockData = this.stockData
        if (stockData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            stockData.writeToParcel(parcel, flags)
        }
        val totalDiscount = this.totalDiscount
        if (totalDiscount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            totalDiscount.writeToParcel(parcel, flags)
        }
        val totalPrice = this.totalPrice
        if (totalPrice == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            totalPrice.writeToParcel(parcel, flags)
        }
        val totalPriceWithoutGiftOptions = this.totalPriceWithoutGiftOptions
        if (totalPriceWithoutGiftOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            totalPriceWithoutGiftOptions.writeToParcel(parcel, flags)
        }
        val totalPriceWithoutPromotions = this.totalPriceWithoutPromotions
        if (totalPriceWithoutPromotions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            totalPriceWithoutPromotions.writeToParcel(parcel, flags)
        }
        val totalPriceWithoutPromotionsWithoutGiftOptions = this.totalPriceWithoutPromotionsWithoutGiftOptions
        if (totalPriceWithoutPromotionsWithoutGiftOptions == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            totalPriceWithoutPromotionsWithoutGiftOptions.writeToParcel(parcel, flags)
        }
        parcel.writeString(triggeredByProduct)
        val updateable = this.updateable
        if (updateable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (updateable) 1 else 0)
        }
        // writeStringList also records a null list on its own, so no presence flag is written
        // before it.
        parcel.writeStringList(requiredAdjustments)
        parcel.writeString(shopName)
        parcel.writeString(shopId)
        val vipReward = this.vipReward
        if (vipReward == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            vipReward.writeToParcel(parcel, flags)
        }
        val questionnaire = this.questionnaire
        if (questionnaire == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            questionnaire.writeToParcel(parcel, flags)
        }
        // offerId is the last value in the stream. Any property added to the class needs a write
        // here and a read at the matching point in createFromParcel, or every read after that
        // point lands on the wrong bytes.
        parcel.writeString(offerId)
    }

    // Rebuilds an entry by reading the values in exactly the order writeToParcel wrote them. Each
    // local is read before the next, so these statements cannot be reordered.
    class Creator : Parcelable.Creator<OrderEntry> {
        override fun createFromParcel(parcel: Parcel): OrderEntry {
            val appliedPromotions: ArrayList<CartPromotion>?
            if (parcel.readInt() == 0) {
                appliedPromotions = null
            } else {
                // The count comes from the stream, and the loop reads that many elements, each
                // creator consuming exactly what the element's writeToParcel produced. For
                // example, flag 1 and count 2 lead to two element reads.
                val size = parcel.readInt()
                // ArrayList(size) only reserves capacity, and the loop fills it. A count of 0
                // gives an empty list rather than null.
                appliedPromotions = ArrayList(size)
                for (i in 0 until size) {
                    // parcelableCreator from kotlinx.parcelize looks up the CREATOR of
                    // CartPromotion by type, where Price below is read through its CREATOR field
                    // directly. Either way the creator must read exactly what the element wrote.
                    appliedPromotions.add(parcelableCreator<CartPromotion>().createFromParcel(parcel))
                }
            }
            // The condition reads the presence flag first, and only a nonzero flag goes on to read
            // the object, mirroring the writer's branch. A flag of 0 yields null and leaves the
            // stream positioned at the next field's flag.
            val basePrice = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            val displayPrice = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            val basePriceWithDiscount = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            // Tracing the stream: ints 1, 5 give cancellableQuantity = 5, while a single 0 gives
            // null and the next readInt belongs to cancelledItemsPrice.
            val cancellableQuantity = if (parcel.readInt() == 0) null else parcel.readInt()
            val cancelledItemsPrice = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            val configurationInfos: ArrayList<ConfigurationInfo>?
            if (parcel.readInt() == 0) {
                configurationInfos = null
            } else {
                val size = parcel.readInt()
                configurationInfos = ArrayList(size)
                for (i in 0 until size) {
                    configurationInfos.add(ConfigurationInfo.CREATOR.createFromParcel(parcel))
                }
            }
            val deliveryMode = if (parcel.readInt() == 0) null else DeliveryMode.CREATOR.createFromParcel(parcel)
            val deliveryPointOfService =
                if (parcel.readInt() == 0) null else StoreStock.CREATOR.createFromParcel(parcel)
            val entryNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            // Comparing with 0 turns the stored int back into a Boolean: 1, 1 reads as true, 1, 0
            // as false, and 0 alone as null.
            val freeSample = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val giftOptions: ArrayList<Product>?
            if (parcel.readInt() == 0) {
                giftOptions = null
            } else {
                val size = parcel.readInt()
                giftOptions = ArrayList(size)
                for (i in 0 until size) {
                    giftOptions.add(parcelableCreator<Product>().createFromParcel(parcel))
                }
            }
            val giveAway = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val gwpPromotion = if (parcel.readInt() == 0) null else TopPromotion.CREATOR.createFromParcel(parcel)
            val isGwp = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val missedOfferMessages: ArrayList<MissedPromotion>?
            if (parcel.readInt() == 0) {
                missedOfferMessages = null
            } else {
                val size = parcel.readInt()
                missedOfferMessages = ArrayList(size)
                for (i in 0 until size) {
                    missedOfferMessages.add(MissedPromotion.CREATOR.createFromParcel(parcel))
                }
            }
            // No flag is read before this string because the writer used writeString, which
            // carries null itself.
            val modifiedTime = parcel.readString()
            // Product is resolved through parcelableCreator here and for giftOptions, so both
            // reads go through the same creator.
            val product = if (parcel.readInt() == 0) null else parcelableCreator<Product>().createFromParcel(parcel)
            val giftOptionsTotal =
                if (parcel.readInt() == 0) null else GiftOptionsTotal.CREATOR.createFromParcel(parcel)
            // quantity comes back through the same flag-then-int path as the other counts. A null
            // written for it stays null after reading.
            val quantity = if (parcel.readInt() == 0) null else parcel.readInt()
            val redeemLoyaltyPoints = if (parcel.readInt() == 0) null else parcel.readInt()
            val redeemLoyaltyPointsForProduct = if (parcel.readInt() == 0) null else parcel.readInt()
            val returnableQuantity = if (parcel.readInt() == 0) null else parcel.readInt()
            val returnedItemsPrice = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            val rewardLoyaltyPoints = if (parcel.readInt() == 0) null else parcel.readInt()
            val stockData = if (parcel.readInt() == 0) null else Stock.CREATOR.createFromParcel(parcel)
            val totalDiscount = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            val totalPrice = if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            val totalPriceWithoutGiftOptions =
                if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            val totalPriceWithoutPromotions =
                if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            val totalPriceWithoutPromotionsWithoutGiftOptions =
                if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
            val triggeredByProduct = parcel.readString()
            val updateable = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            // createStringArrayList is the reading counterpart of writeStringList and returns null
            // when a null list was written.
            val requiredAdjustments = parcel.createStringArrayList()
            val shopName = parcel.readString()
            val shopId = parcel.readString()
            val vipReward = if (parcel.readInt() == 0) null else VipReward.CREATOR.createFromParcel(parcel)
            val questionnaire = if (parcel.readInt() == 0) null else Questionnaire.CREATOR.createFromParcel(parcel)
            // offerId is the final read, matching the writer's last writeString, so the parcel
            // position afterwards sits just past this entry.
            val offerId = parcel.readString()
            // The arguments are passed positionally, so they must follow the constructor's
            // parameter order. Two adjacent parameters of the same type, such as two Price values,
            // would compile if swapped and silently exchange their contents.
            return OrderEntry(
                appliedPromotions, basePrice, displayPrice, basePriceWithDiscount, cancellableQuantity,
                cancelledItemsPrice, configurationInfos, deliveryMode, deliveryPointOfService, entryNumber,
                freeSample, giftOptions, giveAway, gwpPromotion, isGwp, missedOfferMessages, modifiedTime,
                product, giftOptionsTotal, quantity, redeemLoyaltyPoints, redeemLoyaltyPointsForProduct,
                returnableQuantity, returnedItemsPrice, rewardLoyaltyPoints, stockData, totalDiscount,
                totalPrice, totalPriceWithoutGiftOptions, totalPriceWithoutPromotions,
                totalPriceWithoutPromotionsWithoutGiftOptions, triggeredByProduct, updateable,
                requiredAdjustments, shopName, shopId, vipReward, questionnaire, offerId
            )
        }

        /**
         * Supplies a correctly typed array of nulls for Android to fill when it reads arrays of
         * entries.
         */
        override fun newArray(size: Int): Array<OrderEntry?> {
            return arrayOfNulls(size)
        }
    }

    // The companion holds the single Creator instance that both Android and callers use for
    // reading entries.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderEntry> = Creator()
    }
}
