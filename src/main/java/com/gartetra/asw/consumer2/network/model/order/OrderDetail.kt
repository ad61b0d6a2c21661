/*
 * Holds the full record of one placed order as the server sends it: totals and discounts, applied
 * promotions, vouchers and gift cards, delivery and pickup groups, consignments, payment data,
 * status and loyalty points. Gson fills it from JSON, matching each key to the backing field named
 * in its SerializedName annotation, so a property can be renamed in Kotlin without changing the
 * JSON it reads. The Parcelize annotation makes the object Parcelable, so a whole order can be put
 * in an Intent or Bundle and handed between screens.
 */
package com.gartetra.asw.consumer2.network.model.order

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.AdditionalDeliveryInfo
import com.gartetra.asw.consumer2.network.model.cart.AppliedCheque
import com.gartetra.asw.consumer2.network.model.cart.CartPromotion
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryOrderEntryGroup
import com.gartetra.asw.consumer2.network.model.store.DeliveryPromise
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliverySlot
import com.gartetra.asw.consumer2.network.model.order.delivery.PickupOrderEntryGroup
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentDetails
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.gartetra.asw.consumer2.network.model.product.PromotionResult
import com.gartetra.asw.consumer2.network.model.user.Principal
import com.gartetra.asw.consumer2.network.model.voucher.Voucher
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel code from the primary constructor alone, so any property added here
 * is written and restored automatically, and its type must itself be Parcelable or otherwise
 * supported by Parcelize. The field target puts each SerializedName on the backing field, which is
 * what Gson reads. Some parameters have no default, so there is no no-argument constructor, and
 * Gson creates the object without running the constructor. Keys missing from the JSON therefore
 * stay null, even for hasMarketplaceEntries, whose default is false. rewardLoyaltyPoints accepts
 * either rewardLoyaltyPoints or loyaltyPointsEarned, and if both keys appear, the one read last
 * wins. The Kotlin name couponDetail reads the JSON key couponDetails.
 */
@Parcelize
data class OrderDetail(

        @field:SerializedName("additionalDeliveryInfo")
        val additionalDeliveryInfo: AdditionalDeliveryInfo? = null,
        @field:SerializedName("amountToPay")
        val amountToPay: Price? = null,
        @field:SerializedName("appliedChequesData")
        val appliedChequesData: AppliedCheque? = null,
        @field:SerializedName("appliedOrderPromotions")
        val appliedOrderPromotions: List<PromotionResult>?,
        @field:SerializedName("appliedProductPromotions")
        val appliedProductPromotions: List<PromotionResult>?,
        @field:SerializedName("appliedPromotions")
        val appliedPromotions: List<CartPromotion>?,
        @field:SerializedName("appliedVouchers")
        val appliedVouchers: List<Voucher>?,
        @field:SerializedName("appliedVouchersAmount")
        val appliedVouchersAmount: Price? = null,
        @field:SerializedName("calculated")
        val calculated: Boolean?,
        @field:SerializedName("code")
        val code: String? = null,
        @field:SerializedName("couponDetails")
        val couponDetail: List<CouponDetail>? = null,
        @field:SerializedName("created")
        val created: String?,
        @field:SerializedName("placed")
        val placed: String?,
        @field:SerializedName("deliveryAddress")
        val deliveryAddress: Address? = null,
        @field:SerializedName("marketplaceDeliveryAddress")
        val marketplaceDeliveryAddress: Address? = null,
        @field:SerializedName("deliveryCost")
        val deliveryCost: Price? = null,
        @field:SerializedName("deliveryItemsQuantity")
        val deliveryItemsQuantity: Int?,
        @field:SerializedName("deliveryMode")
        val deliveryMode: DeliveryMode? = null,
        @field:SerializedName("deliveryOrderGroups")
        val deliveryOrderGroups: List<DeliveryOrderEntryGroup>?,
        @field:SerializedName("deliverySlot")
        val deliverySlot: DeliverySlot? = null,
        @field:SerializedName("deliveryPromise")
        val deliveryPromise: DeliveryPromise? = null,
        @field:SerializedName("documents")
        val documents: List<MediaDocumentData>?,
        @field:SerializedName("entries")
        val entries: List<OrderEntry>? = null,
        @field:SerializedName("userCancellationAllowed")
        val userCancellationAllowed: Boolean? = null,
        @field:SerializedName("giftCardTransactions")
        val giftCardTransactions: List<GiftCardTransaction>?,
        @field:SerializedName("guestCustomer")
        val guestCustomer: Boolean?,
        @field:SerializedName("gwpQuantity")
        val gwpQuantity: Int?,
        @field:SerializedName("guid")
        val guid: String?,
        @field:SerializedName("hasMarketplaceEntries")
        val hasMarketplaceEntries: Boolean? = false,
        @field:SerializedName("marketplaceDeliveryCost")
        val marketplaceDeliveryCost: Price? = null,
        @field:SerializedName("nonMarketplaceDeliveryCost")
        val nonMarketplaceDeliveryCost: Price? = null,
        @field:SerializedName("net")
        val net: Boolean?,
        @field:SerializedName("orderDiscounts")
        val orderDiscounts: Price?,
        @field:SerializedName("orderInfos")
        val orderInfos: List<ConfigurationInfo>?,
        @field:SerializedName("paymentAddress")
        val paymentAddress: Address? = null,
        @field:SerializedName("payWithPoints")
        val payWithPoints: Int?,
        @field:SerializedName("pickupItemsQuantity")
        val pickupItemsQuantity: Int?,
        @field:SerializedName("pickupOrderGroups")
        val pickupOrderGroups: List<PickupOrderEntryGroup>?,
        @field:SerializedName("paymentMode")
        val paymentMode: PaymentMode? = null,
        @field:SerializedName("pointTotalAfterOrder")
        val pointTotalAfterOrder: Int?,
        @field:SerializedName("productDiscounts")
        val productDiscounts: Price?,
        @field:SerializedName(alternate = ["loyaltyPointsEarned"], value = "rewardLoyaltyPoints")
        val rewardLoyaltyPoints: Int?,
        @field:SerializedName("site")
        val site: String?,
        @field:SerializedName("status")
        val status: Status?,
        @field:SerializedName("statusDisplay")
        val statusDisplay: String?,
        @field:SerializedName("store")
        val store: String?,
        @field:SerializedName("subTotal")
        val subTotal: Price?,
        @field:SerializedName("total")
        val total: Price? = null,
        @field:SerializedName("totalDiscounts")
        val totalDiscounts: Price?,
        @field:SerializedName("totalEcoTax")
        val totalEcoTax: Price? = null,
        @field:SerializedName("totalItems")
        val totalItems: Int?,
        @field:SerializedName("totalUnitCount")
        val totalUnitCount: Int?,
        @field:SerializedName("totalPrice")
        val totalPrice: Price? = null,
        @field:SerializedName("totalPriceWithoutPromotions")
        val totalPriceWithoutPromotions: Price? = null,
        @field:SerializedName("totalPriceWithTax")
        val totalPriceWithTax: Price? = null,
        @field:SerializedName("totalTax")
        val totalTax: Price?,
        @field:SerializedName("trackingUrls")
        val trackingUrls: List<String>?,
        @field:SerializedName("user")
        val user: Principal?,
        @field:SerializedName("consignments")
        val consignments: List<Consignment>?,
        @field:SerializedName("unconsignedEntries")
        val unconsignedEntries: List<OrderEntry>?,
        @field:SerializedName("paymentInfo")
        val paymentInfo: PaymentDetails? = null,
        @field:SerializedName("giftCardsTotal")
        val giftCardsTotal: Price? = null
) : Parcelable
