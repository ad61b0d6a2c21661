/*
 * Cart is the shopping-cart model that Gson fills from JSON through the @SerializedName keys, with
 * a hand-written Parcelable implementation so a cart can be carried through a Parcel.
 * writeToParcel writes every field in constructor order. Each nullable non-string value is
 * preceded by an int presence marker, 1 for present and 0 for null, and each list also carries its
 * size before its elements. CREATOR.createFromParcel reads the same sequence back and passes the
 * values positionally to the constructor. Writer, reader and constructor must therefore stay in
 * lockstep: a field added, removed or moved in one of the three shifts every later read.
 */
package com.gartetra.asw.consumer2.network.model.cart

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfo
import com.gartetra.asw.consumer2.network.model.order.CouponDetail
import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.gartetra.asw.consumer2.network.model.order.GiftOptionsTotal
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryOrderEntryGroup
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliverySlot
import com.gartetra.asw.consumer2.network.model.order.delivery.PickupOrderEntryGroup
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentDetails
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.gartetra.asw.consumer2.network.model.order.payment.Tax
import com.gartetra.asw.consumer2.network.model.product.MissedPromotion
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.PromotionResult
import com.gartetra.asw.consumer2.network.model.user.Principal
import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import kotlinx.parcelize.parcelableCreator

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor and
 * Gson leaves absent JSON keys at these defaults. Most defaults are null, but
 * hasMarketplaceEntries defaults to false. entries is the only var, and because this is a data
 * class it still takes part in equals, hashCode and copy, so changing it on a shared instance
 * changes how that instance compares.
 */
data class Cart(
    @SerializedName("adultCustomer")
    val adultCustomer: Boolean? = null,
    @SerializedName("allowedFreeSamplesQuantity")
    val allowedFreeSamplesQuantity: Int? = null,
    @SerializedName("amountToPay")
    val amountToPay: Price? = null,
    @SerializedName("appliedChequesData")
    val appliedChequesData: AppliedCheque? = null,
    @SerializedName("appliedOrderPromotions")
    val appliedOrderPromotions: List<PromotionResult>? = null,
    @SerializedName("appliedProductPromotions")
    val appliedProductPromotions: List<PromotionResult>? = null,
    @SerializedName("appliedPromotions")
    val appliedPromotions: List<CartPromotion>? = null,
    @SerializedName("digitalDeliveryMode")
    val digitalDeliveryMode: DeliveryMode? = null,
    @SerializedName("appliedVouchers")
    val appliedVouchers: List<Voucher>? = null,
    @SerializedName("appliedVouchersAmount")
    val appliedVouchersAmount: Price? = null,
    @SerializedName("calculated")
    val calculated: Boolean? = null,
    @SerializedName("cartType")
    val cartType: String? = null,
    @SerializedName("checkoutBlocked")
    val checkoutBlocked: Boolean? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("consistentAddress")
    val consistentAddress: Boolean? = null,
    @SerializedName("containsOtcProducts")
    val containsOtcProducts: Boolean? = null,
    @SerializedName("couponDetails")
    val couponDetails: List<CouponDetail>? = null,
    @SerializedName("deliveryAddress")
    val deliveryAddress: Address? = null,
    @SerializedName("marketplaceDeliveryAddress")
    val marketplaceDeliveryAddress: Address? = null,
    @SerializedName("deliveryCost")
    val deliveryCost: Price? = null,
    @SerializedName("nonMarketplaceDeliveryCost")
    val nonMarketplaceDeliveryCost: Price? = null,
    @SerializedName("marketplaceDeliveryCost")
    val marketplaceDeliveryCost: Price? = null,
    @SerializedName("deliveryItemsQuantity")
    val deliveryItemsQuantity: Double? = null,
    @SerializedName("deliveryMode")
    val deliveryMode: DeliveryMode? = null,
    @SerializedName("deliveryOrderGroups")
    val deliveryOrderGroups: List<DeliveryOrderEntryGroup>? = null,
    @SerializedName("deliverySlot")
    val deliverySlot: DeliverySlot? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("entries")
    var entries: List<OrderEntry>? = null,
    @SerializedName("expirationTime")
    val expirationTime: String? = null,
    @SerializedName("freeSamplesRefused")
    val freeSamplesRefused: Boolean? = null,
    @SerializedName("freeSampleConsent")
    val freeSampleConsent: Boolean? = null,
    @SerializedName("giftCardTransactions")
    val giftCardTransactions: List<GiftCardTransaction>? = null,
    @SerializedName("giftCardsTotal")
    val giftCardsTotal: Price? = null,
    @SerializedName("giftOptions")
    val giftOptions: List<Product>? = null,
    @SerializedName("giftOptionsTotal")
    val giftOptionsTotal: GiftOptionsTotal? = null,
    @SerializedName("giftWrapTotal")
    val giftWrapTotal: Price? = null,
    @SerializedName("guestCheckoutAllowed")
    val guestCheckoutAllowed: Boolean? = null,
    @SerializedName("guid")
    val guid: String? = null,
    @SerializedName("homeDeliveryOnly")
    val homeDeliveryOnly: Boolean? = null,
    @SerializedName("incentiveMessages")
    val incentiveMessages: List<MissedPromotion>? = null,
    @SerializedName("loyaltyCardNumber")
    val loyaltyCardNumber: String? = null,
    @SerializedName("messages")
    val messages: List<CartMessage>? = null,
    @SerializedName("missedGwpMessages")
    val missedGwpMessages: List<MissedPromotion>? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("net")
    val net: Boolean? = null,
    @SerializedName("orderDiscounts")
    val orderDiscounts: Price? = null,
    @SerializedName("orderInfos")
    val orderInfos: List<ConfigurationInfo>? = null,
    @SerializedName("payWithPoints")
    val payWithPoints: Int? = null,
    @SerializedName("payWithPointsAmount")
    val payWithPointsAmount: Price? = null,
    @SerializedName("paymentAddress")
    val paymentAddress: Address? = null,
    @SerializedName("paymentAvailable")
    val paymentAvailable: Boolean? = null,
    @SerializedName("paymentInfo")
    val paymentInfo: PaymentDetails? = null,
    @SerializedName("paymentMode")
    val paymentMode: PaymentMode? = null,
    @SerializedName("pickupItemsQuantity")
    val pickupItemsQuantity: Int? = null,
    @SerializedName("pickupOrderGroups")
    val pickupOrderGroups: List<PickupOrderEntryGroup>? = null,
    @SerializedName("placeOrderBlocked")
    val placeOrderBlocked: Boolean? = null,
    @SerializedName("pointTotalAfterOrder")
    val pointTotalAfterOrder: Int? = null,
    @SerializedName("potentialOrderPromotions")
    val potentialOrderPromotions: List<PromotionResult>? = null,
    @SerializedName("potentialProductPromotions")
    val potentialProductPromotions: List<PromotionResult>? = null,
    @SerializedName("productDiscounts")
    val productDiscounts: Price? = null,
    @SerializedName("redeemLoyaltyPoints")
    val redeemLoyaltyPoints: Int? = null,
    @SerializedName("rewardLoyaltyPoints")
    val rewardLoyaltyPoints: Int? = null,
    @SerializedName("saveTime")
    val saveTime: String? = null,
    @SerializedName("savedBy")
    val savedBy: Principal? = null,
    @SerializedName("site")
    val site: String? = null,
    @SerializedName("store")
    val store: String? = null,
    @SerializedName("subTotal")
    val subTotal: Price? = null,
    @SerializedName("taxes")
    val taxes: List<Tax>? = null,
    @SerializedName("totalDiscounts")
    val totalDiscounts: Price? = null,
    @SerializedName("totalEcoTax")
    val totalEcoTax: Price? = null,
    @SerializedName("totalItems")
    val totalItems: Int? = null,
    @SerializedName("totalPrice")
    val totalPrice: Price? = null,
    @SerializedName("totalPriceWithTax")
    val totalPriceWithTax: Price? = null,
    @SerializedName("totalPriceWithoutDelivery")
    val totalPriceWithoutDelivery: Price? = null,
    @SerializedName("totalPriceWithoutPromotions")
    val totalPriceWithoutPromotions: Price? = null,
    @SerializedName("totalTax")
    val totalTax: Price? = null,
    @SerializedName("totalUnitCount")
    val totalUnitCount: Int? = null,
    @SerializedName("user")
    val user: Principal? = null,
    @SerializedName("additionalDeliveryInfo")
    val additionalDeliveryInfo: AdditionalDeliveryInfo? = null,
    @SerializedName("hasMarketplaceEntries")
    val hasMarketplaceEntries: Boolean? = false,
    @SerializedName("availableShippingOptions")
    val availableShippingOptions: List<DeliveryOrderGroup>? = null,
    @SerializedName("purchasedVipRewards")
    val purchasedVipRewards: List<PurchasedVipRewards>? = null,
    @SerializedName("vipRewardAvailable")
    val vipRewardAvailable: Boolean? = null,
    @SerializedName("freeDeliveryThresholdReached")
    val freeDeliveryThresholdReached: Boolean? = null
): Parcelable {
    
    // Returns the Parcelable contents bitmask. Zero declares no special objects such as file
    // descriptors; the nested objects' own describeContents results are not combined into it.
    override fun describeContents(): Int {
        return 0
    }
    
    // Writes one fixed sequence per field, so a single cart always yields the same layout.
    // Examples: adultCustomer = true writes 1,1; false writes 1,0; null writes only 0. A list of
    // two vouchers writes 1,2 and then the two vouchers' bytes. Strings are the one exception:
    // they go through writeString with no marker of their own.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The elvis branch runs when the left side is null. That is either because the property is
        // null or because the run block returned null. Every block here ends with a Unit-returning
        // call (writeInt, writeDouble, writeToParcel or forEach), so only a null property reaches
        // the 0 branch. A block ending in a nullable expression would also write the 0 and desync
        // the stream.
        adultCustomer?.run {
            parcel.writeInt(1)
            // A Boolean becomes an int after the marker, so the reader consumes two ints for a
            // present flag and one for an absent one.
            parcel.writeInt(if(adultCustomer) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        allowedFreeSamplesQuantity?.run {
            parcel.writeInt(1)
            // The Int is written raw after the marker; the reader at the matching position must
            // call readInt, not another primitive reader.
            parcel.writeInt(allowedFreeSamplesQuantity)
        } ?: run {
            parcel.writeInt(0)
        }
        amountToPay?.run {
            parcel.writeInt(1)
            // The nested Price writes itself inline without recording a class name. The reader
            // must therefore call Price.CREATOR at exactly this position, and flags are passed
            // through unchanged.
            amountToPay.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        appliedChequesData?.run {
            parcel.writeInt(1)
            appliedChequesData.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // The marker is followed by the size and then each element. An empty list writes 1,0 and
        // reads back as an empty ArrayList, while a null list writes a lone 0 and reads back as
        // null, so the two stay distinct.
        appliedOrderPromotions?.run {
            parcel.writeInt(1)
            parcel.writeInt(appliedOrderPromotions.size)
            appliedOrderPromotions.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        // This list has the same layout and element type as appliedOrderPromotions. Only the
        // position in the stream tells the two apart, so their order here and in the reader must
        // match.
        appliedProductPromotions?.run {
            parcel.writeInt(1)
            parcel.writeInt(appliedProductPromotions.size)
            appliedProductPromotions.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        // CartPromotion elements are written with their own writeToParcel but read back through
        // kotlinx.parcelize's parcelableCreator rather than a CREATOR referenced directly.
        appliedPromotions?.run {
            parcel.writeInt(1)
            parcel.writeInt(appliedPromotions.size)
            appliedPromotions.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        // digitalDeliveryMode sits between appliedPromotions and appliedVouchers in the
        // constructor, and both this method and the reader follow that position rather than
        // alphabetical order.
        digitalDeliveryMode?.run {
            parcel.writeInt(1)
            digitalDeliveryMode.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        appliedVouchers?.run {
            parcel.writeInt(1)
            parcel.writeInt(appliedVouchers.size)
            appliedVouchers.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        appliedVouchersAmount?.run {
            parcel.writeInt(1)
            appliedVouchersAmount.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Another three-state Boolean: present-true, present-false and null all survive the round
        // trip.
        calculated?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(calculated) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // writeString encodes null by itself, so nullable String fields get no presence marker;
        // the reader uses a bare readString at this point.
        parcel.writeString(cartType)
        checkoutBlocked?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(checkoutBlocked) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(code)
        consistentAddress?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(consistentAddress) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        containsOtcProducts?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(containsOtcProducts) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // CouponDetail elements follow the shared list layout of marker, size and elements.
        couponDetails?.run {
            parcel.writeInt(1)
            parcel.writeInt(couponDetails.size)
            couponDetails.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        deliveryAddress?.run {
            parcel.writeInt(1)
            deliveryAddress.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // marketplaceDeliveryAddress follows deliveryAddress in both methods; both are Address
        // values, so swapping their order in only one method would exchange them silently rather
        // than fail.
        marketplaceDeliveryAddress?.run {
            parcel.writeInt(1)
            marketplaceDeliveryAddress.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Three Price values in a row (deliveryCost, nonMarketplaceDeliveryCost,
        // marketplaceDeliveryCost) share one layout. A misordering between writer and reader would
        // still parse, but with the amounts exchanged.
        deliveryCost?.run {
            parcel.writeInt(1)
            deliveryCost.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        nonMarketplaceDeliveryCost?.run {
            parcel.writeInt(1)
            nonMarketplaceDeliveryCost.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        marketplaceDeliveryCost?.run {
            parcel.writeInt(1)
            marketplaceDeliveryCost.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // deliveryItemsQuantity is a Double and takes eight bytes after the marker. The reader
        // must use readDouble here; reading an Int would misalign everything after it.
        deliveryItemsQuantity?.run {
            parcel.writeInt(1)
            parcel.writeDouble(deliveryItemsQuantity)
        } ?: run {
            parcel.writeInt(0)
        }
        deliveryMode?.run {
            parcel.writeInt(1)
            deliveryMode.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Elements are DeliveryOrderEntryGroup, which is a different type from the
        // DeliveryOrderGroup used for availableShippingOptions near the end.
        deliveryOrderGroups?.run {
            parcel.writeInt(1)
            parcel.writeInt(deliveryOrderGroups.size)
            deliveryOrderGroups.forEach {
               it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        // A single nested DeliverySlot, with the marker logic used for Price.
        deliverySlot?.run {
            parcel.writeInt(1)
            deliverySlot.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // A nullable String with no marker, read back by readString directly after deliverySlot.
        parcel.writeString(description)
        // entries is mutable, so the non-null receiver of run is used instead of the property
        entries?.run {
            parcel.writeInt(1)
            // Inside run, size and forEach refer to the captured list, so the size written always
            // matches the number of elements written after it.
            parcel.writeInt(size)
            forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(expirationTime)
        // freeSamplesRefused and freeSampleConsent are two separate three-state flags written back
        // to back, in the same order the reader expects.
        freeSamplesRefused?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(freeSamplesRefused) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        freeSampleConsent?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(freeSampleConsent) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // GiftCardTransaction elements use the shared list layout.
        giftCardTransactions?.run {
            parcel.writeInt(1)
            parcel.writeInt(giftCardTransactions.size)
            giftCardTransactions.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        giftCardsTotal?.run {
            parcel.writeInt(1)
            giftCardsTotal.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Product elements are read back through parcelize's parcelableCreator, like
        // CartPromotion.
        giftOptions?.run {
            parcel.writeInt(1)
            parcel.writeInt(giftOptions.size)
            giftOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        // GiftOptionsTotal is a nested object with its own CREATOR, unlike giftWrapTotal just
        // after it, which is a Price.
        giftOptionsTotal?.run {
            parcel.writeInt(1)
            giftOptionsTotal.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        giftWrapTotal?.run {
            parcel.writeInt(1)
            giftWrapTotal.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        guestCheckoutAllowed?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(guestCheckoutAllowed) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // guid is a plain nullable String with no marker.
        parcel.writeString(guid)
        homeDeliveryOnly?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(homeDeliveryOnly) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // incentiveMessages and missedGwpMessages both hold MissedPromotion, so only their order
        // separates them in the stream.
        incentiveMessages?.run {
            parcel.writeInt(1)
            parcel.writeInt(incentiveMessages.size)
            incentiveMessages.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(loyaltyCardNumber)
        // CartMessage elements use the shared list layout.
        messages?.run {
            parcel.writeInt(1)
            parcel.writeInt(messages.size)
            messages.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        missedGwpMessages?.run {
            parcel.writeInt(1)
            parcel.writeInt(missedGwpMessages.size)
            missedGwpMessages.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(name)
        net?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(net) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        orderDiscounts?.run {
            parcel.writeInt(1)
            orderDiscounts.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // ConfigurationInfo elements use the shared list layout.
        orderInfos?.run {
            parcel.writeInt(1)
            parcel.writeInt(orderInfos.size)
            orderInfos.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        // payWithPoints is a raw Int, while payWithPointsAmount right after it is a nested Price;
        // each needs the matching reader call.
        payWithPoints?.run {
            parcel.writeInt(1)
            parcel.writeInt(payWithPoints)
        } ?: run {
            parcel.writeInt(0)
        }
        payWithPointsAmount?.run {
            parcel.writeInt(1)
            payWithPointsAmount.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        paymentAddress?.run {
            parcel.writeInt(1)
            paymentAddress.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        paymentAvailable?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(paymentAvailable) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // paymentInfo and paymentMode are nested objects written inline by their own
        // writeToParcel.
        paymentInfo?.run {
            parcel.writeInt(1)
            paymentInfo.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        paymentMode?.run {
            parcel.writeInt(1)
            paymentMode.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // pickupItemsQuantity is an Int even though deliveryItemsQuantity is a Double, so the two
        // counts use different primitive writers and readers.
        pickupItemsQuantity?.run {
            parcel.writeInt(1)
            parcel.writeInt(pickupItemsQuantity)
        } ?: run {
            parcel.writeInt(0)
        }
        pickupOrderGroups?.run {
            parcel.writeInt(1)
            parcel.writeInt(pickupOrderGroups.size)
            pickupOrderGroups.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        placeOrderBlocked?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(placeOrderBlocked) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // pointTotalAfterOrder, and later redeemLoyaltyPoints and rewardLoyaltyPoints, are raw
        // Ints behind a marker.
        pointTotalAfterOrder?.run {
            parcel.writeInt(1)
            parcel.writeInt(pointTotalAfterOrder)
        } ?: run {
            parcel.writeInt(0)
        }
        // The potential promotion lists repeat the PromotionResult layout of the applied ones, in
        // their own stream positions.
        potentialOrderPromotions?.run {
            parcel.writeInt(1)
            parcel.writeInt(potentialOrderPromotions.size)
            potentialOrderPromotions.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        potentialProductPromotions?.run {
            parcel.writeInt(1)
            parcel.writeInt(potentialProductPromotions.size)
            potentialProductPromotions.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        productDiscounts?.run {
            parcel.writeInt(1)
            productDiscounts.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        redeemLoyaltyPoints?.run {
            parcel.writeInt(1)
            parcel.writeInt(redeemLoyaltyPoints)
        } ?: run {
            parcel.writeInt(0)
        }
        rewardLoyaltyPoints?.run {
            parcel.writeInt(1)
            parcel.writeInt(rewardLoyaltyPoints)
        } ?: run {
            parcel.writeInt(0)
        }
        // saveTime is stored as a raw String, so no date parsing happens during parceling.
        parcel.writeString(saveTime)
        savedBy?.run {
            parcel.writeInt(1)
            savedBy.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // site and store are two consecutive markerless Strings; the reader takes them with two
        // readString calls in the same order.
        parcel.writeString(site)
        parcel.writeString(store)
        subTotal?.run {
            parcel.writeInt(1)
            subTotal.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // Tax elements use the shared list layout.
        taxes?.run {
            parcel.writeInt(1)
            parcel.writeInt(taxes.size)
            taxes.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        totalDiscounts?.run {
            parcel.writeInt(1)
            totalDiscounts.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        totalEcoTax?.run {
            parcel.writeInt(1)
            totalEcoTax.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // totalItems is a raw Int between two Price values.
        totalItems?.run {
            parcel.writeInt(1)
            parcel.writeInt(totalItems)
        } ?: run {
            parcel.writeInt(0)
        }
        // Four Price totals follow in a fixed order that the reader mirrors exactly.
        totalPrice?.run {
            parcel.writeInt(1)
            totalPrice.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        totalPriceWithTax?.run {
            parcel.writeInt(1)
            totalPriceWithTax.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        totalPriceWithoutDelivery?.run {
            parcel.writeInt(1)
            totalPriceWithoutDelivery.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        totalPriceWithoutPromotions?.run {
            parcel.writeInt(1)
            totalPriceWithoutPromotions.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        totalTax?.run {
            parcel.writeInt(1)
            totalTax.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        totalUnitCount?.run {
            parcel.writeInt(1)
            parcel.writeInt(totalUnitCount)
        } ?: run {
            parcel.writeInt(0)
        }
        // user and savedBy are both Principal objects, each written inline behind its own marker.
        user?.run {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        additionalDeliveryInfo?.run {
            parcel.writeInt(1)
            additionalDeliveryInfo.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
        // A null value writes 0 and is read back as null, not as the constructor default false,
        // because the reader passes null explicitly. A cart built without this argument, by code
        // or by Gson for a response lacking the key, carries false.
        hasMarketplaceEntries?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(hasMarketplaceEntries) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // availableShippingOptions holds DeliveryOrderGroup elements, read with
        // DeliveryOrderGroup.CREATOR.
        availableShippingOptions?.run {
            parcel.writeInt(1)
            parcel.writeInt(availableShippingOptions.size)
            availableShippingOptions.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        // PurchasedVipRewards elements use the shared list layout.
        purchasedVipRewards?.run {
            parcel.writeInt(1)
            parcel.writeInt(purchasedVipRewards.size)
            purchasedVipRewards.forEach {
                it.writeToParcel(parcel, flags)
            }
        } ?: run {
            parcel.writeInt(0)
        }
        vipRewardAvailable?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(vipRewardAvailable) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
        // This is the last value written, and it pairs with the last read in createFromParcel; new
        // fields have to be appended at the same point in both methods.
        freeDeliveryThresholdReached?.run {
            parcel.writeInt(1)
            parcel.writeInt(if(freeDeliveryThresholdReached) 1 else 0)
        } ?: run {
            parcel.writeInt(0)
        }
    }
    
    // Android's Parcelable machinery looks up a static CREATOR field on the class. @JvmField makes
    // this companion property a real static field rather than a getter on the companion.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cart> = object : Parcelable.Creator<Cart> {
            // The reads mirror writeToParcel one for one. In each if-expression the condition runs
            // first, so the presence marker is always consumed before any payload. A 0 yields null
            // without reading further, and anything else reads the value. A single extra or
            // missing read shifts every later field.
            override fun createFromParcel(parcel: Parcel): Cart {
                // The first readInt is the marker and the second is the flag. For example, 1,0
                // gives false, 1,1 gives true and a lone 0 gives null; any non-zero flag value
                // reads as true.
                val adultCustomer = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                val allowedFreeSamplesQuantity = if(parcel.readInt() ==0) null else parcel.readInt()
                // Calls Price.CREATOR directly because writeToParcel stored no class name for the
                // nested object.
                val amountToPay = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val appliedChequesData = if(parcel.readInt() ==0) null else AppliedCheque.CREATOR.createFromParcel(parcel)
                // Reads the size and then that many elements into a fresh ArrayList. A size of 0
                // gives an empty list, and repeat runs no iterations for a negative count.
                val appliedOrderPromotions = if(parcel.readInt() ==0) null else {
                    ArrayList<PromotionResult>().apply {
                        repeat(parcel.readInt()) {
                            add(PromotionResult.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val appliedProductPromotions = if(parcel.readInt() ==0) null else {
                    ArrayList<PromotionResult>().apply {
                        repeat(parcel.readInt()) {
                            add(PromotionResult.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                // parcelableCreator<CartPromotion>() looks up the creator for CartPromotion and
                // must read exactly what CartPromotion's writeToParcel wrote.
                val appliedPromotions = if(parcel.readInt() ==0) null else {
                    ArrayList<CartPromotion>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                parcelableCreator<CartPromotion>().createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                val digitalDeliveryMode = if(parcel.readInt() ==0) null else DeliveryMode.CREATOR.createFromParcel(parcel)
                val appliedVouchers = if(parcel.readInt() ==0) null else {
                    ArrayList<Voucher>().apply {
                        repeat(parcel.readInt()) {
                            add(Voucher.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val appliedVouchersAmount = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val calculated = if(parcel.readInt() ==0) null else parcel.readInt() != 0
                // readString returns null where writeString was given null, which matches the
                // markerless write.
                val cartType = parcel.readString()
                val checkoutBlocked = if(parcel.readInt() ==0) null else parcel.readInt() != 0
                val code = parcel.readString()
                val consistentAddress = if(parcel.readInt() ==0) null else parcel.readInt() != 0
                val containsOtcProducts = if(parcel.readInt() ==0) null else parcel.readInt() != 0
                val couponDetails = if(parcel.readInt() ==0) null else {
                    ArrayList<CouponDetail>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                CouponDetail.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                val deliveryAddress = if(parcel.readInt() ==0) null else Address.CREATOR.createFromParcel(parcel)
                // This reads the marketplace address immediately after deliveryAddress, matching
                // the write order.
                val marketplaceDeliveryAddress = if(parcel.readInt() == 0) null else Address.CREATOR.createFromParcel(parcel)
                val deliveryCost = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val nonMarketplaceDeliveryCost = if(parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
                val marketplaceDeliveryCost = if(parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
                // readDouble pairs with the writeDouble used for deliveryItemsQuantity.
                val deliveryItemsQuantity = if(parcel.readInt() ==0) null else parcel.readDouble()
                val deliveryMode = if(parcel.readInt() ==0) null else DeliveryMode.CREATOR.createFromParcel(parcel)
                val deliveryOrderGroups = if(parcel.readInt() ==0) null else {
                    ArrayList<DeliveryOrderEntryGroup>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                DeliveryOrderEntryGroup.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                val deliverySlot = if(parcel.readInt() ==0) null else DeliverySlot.CREATOR.createFromParcel(parcel)
                val description = parcel.readString()
                // entries is rebuilt as a new ArrayList, so the restored cart holds its own
                // mutable list.
                val entries = if(parcel.readInt() ==0) null else {
                    ArrayList<OrderEntry>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                OrderEntry.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                val expirationTime = parcel.readString()
                val freeSamplesRefused = if(parcel.readInt() ==0) null else parcel.readInt() != 0
                val freeSampleConsent = if(parcel.readInt() ==0) null else parcel.readInt() != 0
                val giftCardTransactions = if(parcel.readInt() ==0) null else {
                    ArrayList<GiftCardTransaction>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                GiftCardTransaction.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                val giftCardsTotal = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                // Product elements are read through parcelableCreator, matching how giftOptions
                // was written.
                val giftOptions = if(parcel.readInt() ==0) null else {
                    ArrayList<Product>().apply {
                        repeat(parcel.readInt()) {
                            add(parcelableCreator<Product>().createFromParcel(parcel))
                        }
                    }
                }
                // GiftOptionsTotal uses its own CREATOR, and giftWrapTotal on the next line goes
                // back to Price.
                val giftOptionsTotal = if(parcel.readInt() == 0) null else GiftOptionsTotal.CREATOR.createFromParcel(parcel)
                val giftWrapTotal = if(parcel.readInt() == 0) null else Price.CREATOR.createFromParcel(parcel)
                val guestCheckoutAllowed = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                val guid = parcel.readString()
                val homeDeliveryOnly = if(parcel.readInt() ==0) null else parcel.readInt() != 0
                val incentiveMessages = if(parcel.readInt() ==0) null else {
                    ArrayList<MissedPromotion>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                MissedPromotion.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                val loyaltyCardNumber = parcel.readString()
                val messages = if(parcel.readInt() ==0) null else {
                    ArrayList<CartMessage>().apply {
                        repeat(parcel.readInt()) {
                            add(CartMessage.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val missedGwpMessages = if(parcel.readInt() ==0) null else {
                    ArrayList<MissedPromotion>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                MissedPromotion.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                val name = parcel.readString()
                // net is a three-state flag read with the two-int pattern.
                val net = if(parcel.readInt() ==0) null else parcel.readInt() != 0
                val orderDiscounts = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val orderInfos = if(parcel.readInt() ==0) null else {
                    ArrayList<ConfigurationInfo>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                ConfigurationInfo.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                // payWithPoints is a raw Int, read immediately after the marker.
                val payWithPoints = if(parcel.readInt() ==0) null else parcel.readInt()
                val payWithPointsAmount = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val paymentAddress = if(parcel.readInt() ==0) null else Address.CREATOR.createFromParcel(parcel)
                val paymentAvailable = if(parcel.readInt() ==0) null else parcel.readInt() != 0
                val paymentInfo = if(parcel.readInt() ==0) null else PaymentDetails.CREATOR.createFromParcel(parcel)
                val paymentMode = if(parcel.readInt() ==0) null else PaymentMode.CREATOR.createFromParcel(parcel)
                val pickupItemsQuantity = if(parcel.readInt() ==0) null else parcel.readInt()
                val pickupOrderGroups = if(parcel.readInt() ==0) null else {
                    ArrayList<PickupOrderEntryGroup>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                PickupOrderEntryGroup.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                val placeOrderBlocked = if(parcel.readInt() ==0) null else parcel.readInt() != 0
                val pointTotalAfterOrder = if(parcel.readInt() ==0) null else parcel.readInt()
                val potentialOrderPromotions = if(parcel.readInt() ==0) null else {
                    ArrayList<PromotionResult>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                PromotionResult.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                val potentialProductPromotions = if(parcel.readInt() ==0) null else {
                    ArrayList<PromotionResult>().apply {
                        repeat(parcel.readInt()) {
                            add(
                                PromotionResult.CREATOR.createFromParcel(
                                    parcel
                                )
                            )
                        }
                    }
                }
                val productDiscounts = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val redeemLoyaltyPoints = if(parcel.readInt() ==0) null else parcel.readInt()
                val rewardLoyaltyPoints = if(parcel.readInt() ==0) null else parcel.readInt()
                val saveTime = parcel.readString()
                // savedBy is read with Principal.CREATOR, the same creator used for user.
                val savedBy = if(parcel.readInt() ==0) null else Principal.CREATOR.createFromParcel(parcel)
                val site = parcel.readString()
                val store = parcel.readString()
                val subTotal = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val taxes = if(parcel.readInt() ==0) null else {
                    ArrayList<Tax>().apply {
                        repeat(parcel.readInt()) {
                            add(Tax.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val totalDiscounts = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val totalEcoTax = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val totalItems = if(parcel.readInt() ==0) null else parcel.readInt()
                val totalPrice = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val totalPriceWithTax = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val totalPriceWithoutDelivery = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val totalPriceWithoutPromotions = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val totalTax = if(parcel.readInt() ==0) null else Price.CREATOR.createFromParcel(parcel)
                val totalUnitCount = if(parcel.readInt() ==0) null else parcel.readInt()
                val user = if(parcel.readInt() ==0) null else Principal.CREATOR.createFromParcel(parcel)
                val additionalDeliveryInfo = if(parcel.readInt() == 0) null else AdditionalDeliveryInfo.CREATOR.createFromParcel(parcel)
                // A null marker here gives null, overriding the false default the constructor
                // would otherwise apply.
                val hasMarketplaceEntries = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                // Reads DeliveryOrderGroup elements, not the DeliveryOrderEntryGroup type used
                // earlier for deliveryOrderGroups.
                val availableShippingOptions = if(parcel.readInt() == 0) null else {
                    ArrayList<DeliveryOrderGroup>().apply {
                        repeat(parcel.readInt()) {
                            add(DeliveryOrderGroup.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val purchasedVipRewards = if(parcel.readInt() == 0) null else {
                    ArrayList<PurchasedVipRewards>().apply {
                        repeat(parcel.readInt()) {
                            add(PurchasedVipRewards.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
                val vipRewardAvailable = if(parcel.readInt() == 0) null else parcel.readInt() != 0
                // This is the last read, paired with the final write of
                // freeDeliveryThresholdReached.
                val freeDeliveryThresholdReached = if(parcel.readInt() == 0) null  else parcel.readInt() != 0
                // The arguments are positional, so they must follow the constructor's declaration
                // order. Many neighbours share a type (Price, Boolean?, String?,
                // List<PromotionResult>), so a swapped pair still compiles and silently exchanges
                // values in the rebuilt cart.
                return Cart(
                    adultCustomer, allowedFreeSamplesQuantity, amountToPay, appliedChequesData,  appliedOrderPromotions,
                    appliedProductPromotions, appliedPromotions, digitalDeliveryMode, appliedVouchers, appliedVouchersAmount,
                    calculated, cartType, checkoutBlocked, code, consistentAddress, containsOtcProducts, couponDetails,
                    deliveryAddress, marketplaceDeliveryAddress, deliveryCost, nonMarketplaceDeliveryCost, marketplaceDeliveryCost, deliveryItemsQuantity,
                    deliveryMode, deliveryOrderGroups, deliverySlot, description, entries,
                    expirationTime, freeSamplesRefused, freeSampleConsent, giftCardTransactions, giftCardsTotal,
                    giftOptions, giftOptionsTotal, giftWrapTotal, guestCheckoutAllowed, guid,
                    homeDeliveryOnly, incentiveMessages, loyaltyCardNumber, messages, missedGwpMessages,
                    name, net, orderDiscounts, orderInfos, payWithPoints, payWithPointsAmount,
                    paymentAddress, paymentAvailable, paymentInfo, paymentMode, pickupItemsQuantity, pickupOrderGroups,
                    placeOrderBlocked, pointTotalAfterOrder, potentialOrderPromotions, potentialProductPromotions, productDiscounts, redeemLoyaltyPoints,
                    rewardLoyaltyPoints, saveTime, savedBy, site, store, subTotal, taxes, totalDiscounts,
                    totalEcoTax, totalItems, totalPrice, totalPriceWithTax, totalPriceWithoutDelivery, totalPriceWithoutPromotions,
                    totalTax, totalUnitCount, user, additionalDeliveryInfo, hasMarketplaceEntries, availableShippingOptions, purchasedVipRewards, vipRewardAvailable,
                    freeDeliveryThresholdReached
                )
            }
            
            // Parcel calls this when reading arrays of Cart; it returns an array of the requested
            // length filled with nulls.
            override fun newArray(size: Int): Array<Cart?> {
                return arrayOfNulls(size)
            }
        }
    }
}
