/*
 * Order describes an order read from JSON through Gson's field annotations, and it is passed
 * between Android components as a Parcelable. writeToParcel flattens every property into a Parcel
 * in constructor order. CREATOR.createFromParcel reads the same sequence back and passes the
 * values to the constructor by position. Nullable objects, integers and the boolean are each
 * preceded by an int presence flag (0 for null, 1 for present), lists add an element count after
 * that flag, and strings rely on Parcel's own null handling. Any change to the property list must
 * be made at the same position in both methods, or every later read lands on the wrong bytes.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.AdditionalDeliveryInfo
import com.gartetra.asw.consumer2.network.model.cart.CartPromotion
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import kotlinx.parcelize.parcelableCreator

/**
 * Every property defaults to null, so keys absent from the JSON leave their properties null and
 * callers must null-check each field.
 */
data class Order(

	@field:SerializedName("actionData")
	val actionData: ActionData? = null,

	@field:SerializedName("additionalDeliveryInfo")
	val additionalDeliveryInfo: AdditionalDeliveryInfo? = null,

	@field:SerializedName("amountToPay")
	val amountToPay: Price? = null,

	@field:SerializedName("appliedPromotions")
	val appliedPromotions: List<CartPromotion>? = null,

	@field:SerializedName("code")
	val code: String? = null,

	@field:SerializedName("deliveryAddress")
	val deliveryAddress: Address? = null,

	@field:SerializedName("deliveryModeName")
	val deliveryModeName: String? = null,

	@field:SerializedName("documents")
	val documents: List<Document>? = null,

	@field:SerializedName("giftCardsTotal")
	val giftCardsTotal: Price? = null,

	@field:SerializedName("guid")
	val guid: String? = null,

	@field:SerializedName("placed")
	val placed: String? = null,

	@field:SerializedName("paymentStatus")
	val paymentStatus: PaymentStatus? = null,

	@field:SerializedName("paymentUrl")
	val paymentUrl: String? = null,

	@field:SerializedName("redeemLoyaltyPoints")
	val redeemLoyaltyPoints: Int? = null,

	//Can also come from the key "loyaltyPointsEarned"
	@field:SerializedName(value ="rewardLoyaltyPoints", alternate = ["loyaltyPointsEarned"])
	val rewardLoyaltyPoints: Int? = null,

	@field:SerializedName("status")
	val status: Status? = null,

	@field:SerializedName("statusDisplay")
	val statusDisplay: String? = null,

	@field:SerializedName("total")
	val total: Price? = null,

	@field:SerializedName("totalPriceWithoutPromotions")
	val totalPriceWithoutPromotions: Price? = null,

	@field:SerializedName("totalUnitCount")
	val totalUnitCount: Int? = null,

	@field:SerializedName("trackingUrls")
	val trackingUrls: List<String>? = null,

	@field:SerializedName("totalDiscounts")
	val totalDiscounts: Price? = null,

	@field:SerializedName("deliveryMode")
	val deliveryMode: DeliveryMode? = null,

	@field:SerializedName("totalPrice")
	val totalPrice: Price? = null,

	@field:SerializedName("deliveryCost")
	val deliveryCost: Price? = null,

	@field:SerializedName("entries")
	val entries: List<OrderEntry>? = null,

	@field:SerializedName("paymentAddress")
	val paymentAddress: Address? = null,

	@field:SerializedName("paymentMode")
	val paymentMode: PaymentMode? = null,

	@field:SerializedName("appliedVouchers")
	val appliedVouchers: List<Voucher>? = null,

	@field:SerializedName("totalTax")
	val totalTax: Price? = null,

	@field:SerializedName("videoMessageAllowed")
	val videoMessageAllowed: Boolean? = null
): Parcelable {
	// Fields are written strictly in constructor order because createFromParcel consumes them by
	// position. For example, with actionData null and additionalDeliveryInfo present, the parcel
	// starts with 0, then 1 followed by the AdditionalDeliveryInfo payload.
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// The 0/1 flag lets the reader choose between calling the nested CREATOR and returning
		// null without consuming any payload bytes.
		if (actionData == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			actionData.writeToParcel(parcel, flags)
		}
		if (additionalDeliveryInfo == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			additionalDeliveryInfo.writeToParcel(parcel, flags)
		}
		if (amountToPay == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			amountToPay.writeToParcel(parcel, flags)
		}
		// The local copy keeps the null check and the loop below on one reference.
		val appliedPromotions = appliedPromotions
		if (appliedPromotions == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			// The count written after the flag tells the reader how many elements to read. An
			// empty list writes 1 then 0 and comes back as an empty list, not null.
			parcel.writeInt(appliedPromotions.size)
			for (value in appliedPromotions) {
				value.writeToParcel(parcel, flags)
			}
		}
		// writeString accepts null by itself, so strings carry no separate presence flag; the
		// reader calls readString at the matching position.
		parcel.writeString(code)
		if (deliveryAddress == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			deliveryAddress.writeToParcel(parcel, flags)
		}
		parcel.writeString(deliveryModeName)
		val documents = documents
		if (documents == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(documents.size)
			for (value in documents) {
				value.writeToParcel(parcel, flags)
			}
		}
		if (giftCardsTotal == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			giftCardsTotal.writeToParcel(parcel, flags)
		}
		parcel.writeString(guid)
		parcel.writeString(placed)
		if (paymentStatus == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			paymentStatus.writeToParcel(parcel, flags)
		}
		parcel.writeString(paymentUrl)
		// A nullable Int takes two ints when present (1, then the value) and one int when null.
		if (redeemLoyaltyPoints == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(redeemLoyaltyPoints)
		}
		if (rewardLoyaltyPoints == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(rewardLoyaltyPoints)
		}
		if (status == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			status.writeToParcel(parcel, flags)
		}
		parcel.writeString(statusDisplay)
		if (total == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			total.writeToParcel(parcel, flags)
		}
		if (totalPriceWithoutPromotions == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			totalPriceWithoutPromotions.writeToParcel(parcel, flags)
		}
		if (totalUnitCount == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(totalUnitCount)
		}
		// writeStringList encodes null and the element count itself, and createStringArrayList
		// reverses it, so no extra flag is written here.
		parcel.writeStringList(trackingUrls)
		if (totalDiscounts == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			totalDiscounts.writeToParcel(parcel, flags)
		}
		if (deliveryMode == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			deliveryMode.writeToParcel(parcel, flags)
		}
		if (totalPrice == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			totalPrice.writeToParcel(parcel, flags)
		}
		if (deliveryCost == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			deliveryCost.writeToParcel(parcel, flags)
		}
		val entries = entries
		if (entries == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(entries.size)
			for (value in entries) {
				value.writeToParcel(parcel, flags)
			}
		}
		if (paymentAddress == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			paymentAddress.writeToParcel(parcel, flags)
		}
		if (paymentMode == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			paymentMode.writeToParcel(parcel, flags)
		}
		val appliedVouchers = appliedVouchers
		if (appliedVouchers == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(appliedVouchers.size)
			for (value in appliedVouchers) {
				value.writeToParcel(parcel, flags)
			}
		}
		if (totalTax == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			totalTax.writeToParcel(parcel, flags)
		}
		// The Boolean becomes the presence flag followed by 1 for true or 0 for false. For
		// example, false writes 1, 0 and null writes only 0.
		if (videoMessageAllowed == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (videoMessageAllowed) 1 else 0)
		}
	}

	// Reports no special content flags, since the written data is plain values and nested
	// Parcelables.
	override fun describeContents(): Int {
		return 0
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<Order> = object : Parcelable.Creator<Order> {
			override fun createFromParcel(parcel: Parcel): Order {
				// Arguments are read in exactly the order writeToParcel wrote them. Each readInt()
				// == 0 test consumes the presence flag before the value, so the two methods must
				// stay aligned field for field.
				return Order(
					if (parcel.readInt() == 0) null else ActionData.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else com.gartetra.asw.consumer2.network.model.cart.AdditionalDeliveryInfo.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else ArrayList<CartPromotion>().apply {
						// n is the count written after the presence flag, and the loop reads that
						// many CartPromotion payloads back to back.
						val n = parcel.readInt()
						for (i in 0 until n) {
							// CartPromotion's creator is obtained through kotlinx.parcelize's
							// parcelableCreator rather than a direct CREATOR reference, but it
							// still reads the bytes that CartPromotion.writeToParcel produced.
							add(parcelableCreator<CartPromotion>().createFromParcel(parcel))
						}
					},
					parcel.readString(),
					if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
					parcel.readString(),
					if (parcel.readInt() == 0) null else ArrayList<Document>().apply {
						// Documents use the same count-then-elements layout as the promotions
						// list.
						val n = parcel.readInt()
						for (i in 0 until n) {
							add(Document.CREATOR.createFromParcel(parcel))
						}
					},
					if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
					parcel.readString(),
					parcel.readString(),
					if (parcel.readInt() == 0) null else PaymentStatus.CREATOR.createFromParcel(parcel),
					parcel.readString(),
					if (parcel.readInt() == 0) null else parcel.readInt(),
					if (parcel.readInt() == 0) null else parcel.readInt(),
					if (parcel.readInt() == 0) null else Status.CREATOR.createFromParcel(parcel),
					parcel.readString(),
					if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else parcel.readInt(),
					parcel.createStringArrayList(),
					if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else DeliveryMode.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else ArrayList<OrderEntry>().apply {
						// Entries are rebuilt into an ArrayList in the order they were written.
						val n = parcel.readInt()
						for (i in 0 until n) {
							add(OrderEntry.CREATOR.createFromParcel(parcel))
						}
					},
					if (parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else PaymentMode.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else ArrayList<Voucher>().apply {
						// Vouchers follow the same count-then-elements layout, and the list is
						// followed by totalTax and the Boolean flag.
						val n = parcel.readInt()
						for (i in 0 until n) {
							add(Voucher.CREATOR.createFromParcel(parcel))
						}
					},
					if (parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel),
					if (parcel.readInt() == 0) null else parcel.readInt() != 0
				)
			}

			// Returns an array of nulls of the requested size, which the framework fills when
			// unparcelling arrays of Order.
			override fun newArray(size: Int): Array<Order?> {
				return arrayOfNulls(size)
			}
		}
	}
}
