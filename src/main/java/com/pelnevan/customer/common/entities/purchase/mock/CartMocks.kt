/*
 * Builds cart fixtures. createCart assembles a Cart from prices, two addresses, a delivery mode,
 * gift card transactions, entries and applied promotions. createCartPromotion and
 * createGiftCardTransaction supply its default lists. Other defaults come from createPrice,
 * createAddress and createGiftCardWithDefaults in other packages and from createDeliveryMode and
 * createOrderEntry in this package. createCart is internal, while the two helpers are public.
 */
package com.pelnevan.customer.common.entities.purchase.mock

import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.cart.Cart
import com.gartetra.asw.consumer2.network.model.cart.CartPromotion
import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.gartetra.asw.consumer2.network.model.order.GiftCardTransaction
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.pelnevan.customer.common.entities.address.createAddress
import com.pelnevan.customer.common.entities.egiftcard.mock.createGiftCardWithDefaults
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createPrice

/**
 * All four prices come from separate createPrice calls and are not derived from entries, so the
 * totals need not add up. deliveryAddress and address (the payment address) are separate instances. The two default promotions differ only by message, so tests can tell
 * them apart.
 */
internal fun MockData.createCart(
    amountToPay: Price = createPrice(),
    totalPriceWithoutPromotions: Price = createPrice(),
    totalDiscounts: Price = createPrice(),
    deliveryCost: Price = createPrice(),
    deliveryAddress: Address = createAddress(),
    deliveryMode: DeliveryMode = createDeliveryMode(),
    giftCardTransactions: List<GiftCardTransaction> = listOf(createGiftCardTransaction()),
    address: Address? = createAddress(),
    entries: List<OrderEntry> = listOf(createOrderEntry()),
    appliedPromotions: List<CartPromotion> = listOf(createCartPromotion(), createCartPromotion(message = "OMNI CODE TEST")),
) = Cart(
    amountToPay = amountToPay,
    totalDiscounts = totalDiscounts,
    deliveryAddress = deliveryAddress,
    deliveryCost = deliveryCost,
    deliveryMode = deliveryMode,
    giftCardTransactions = giftCardTransactions,
    paymentAddress = address,
    entries = entries,
    appliedPromotions = appliedPromotions,
    totalPriceWithoutPromotions = totalPriceWithoutPromotions,
)

/**
 * The default message "FREE DELIVER TEST CR" is kept by createCart's first default promotion and
 * replaced in its second. Each call gets a fresh createPrice amount.
 */
fun MockData.createCartPromotion(
    message: String = "FREE DELIVER TEST CR",
    amount: Price = createPrice(),
): CartPromotion {
    return CartPromotion(
        amount = amount,
        message = message,
    )
}
/**
 * card accepts null, so a transaction can be built without a gift card. appliedAmount is a
 * separate createPrice and is not taken from the card.
 */
fun MockData.createGiftCardTransaction(
    card: GiftCard? = createGiftCardWithDefaults(),
    appliedAmount: Price = createPrice(),
) = GiftCardTransaction(
    appliedAmount = appliedAmount,
    giftCard = card,
)
