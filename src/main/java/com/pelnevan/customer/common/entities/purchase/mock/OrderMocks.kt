package com.pelnevan.customer.common.entities.purchase.mock

import com.gartetra.asw.consumer2.network.model.Price
import com.gartetra.asw.consumer2.network.model.address.Address
import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfo
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode
import com.gartetra.asw.consumer2.network.model.product.Product
import com.gartetra.asw.consumer2.network.model.product.TopPromotion
import com.pelnevan.customer.common.entities.address.createAddress
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createMinimalPrice
import com.pelnevan.customer.common.entities.product.mock.createPrice
import com.pelnevan.customer.common.entities.product.mock.createProduct
import com.pelnevan.customer.common.entities.product.mock.createTopPromotion

/**
 * The five default entries are each built separately. deliveryModeName is not read from mode, so
 * overriding one leaves the other at "Standard Delivery". subTotal fills total and uses createPrice,
 * while deliveryCost and totalPrice use createMinimalPrice.
 */
fun MockData.createOrder(
    entries: List<OrderEntry>? = List(5) { createOrderEntry() },
    mode: DeliveryMode? = createDeliveryMode(),
    address: Address? = createAddress(),
    deliveryModeName: String? = "Standard Delivery",
    created: String? = "2024-03-12T23:02:24+0000",
    code: String? = "0000001",
    subTotal: Price? = createPrice(),
    deliveryCost: Price? = createMinimalPrice(),
    totalPrice: Price? = createMinimalPrice(),
) = Order(
    entries = entries,
    deliveryMode = mode,
    deliveryAddress = address,
    deliveryModeName = deliveryModeName,
    placed = created,
    code = code,
    total = subTotal,
    deliveryCost = deliveryCost,
    totalPrice = totalPrice,
)

/**
 * Each parameter passed on fills the field of its name, except mode, which fills deliveryMode. The
 * default configurationInfos are four key/value configuration items typed EGIFTCARD, and
 * giftOptions holds one gift-wrap product.
 */
fun MockData.createOrderEntry(
    product: Product = createProduct(),
    quantity: Int = 2,
    promotions: List<TopPromotion>? = emptyList(),
    mode: DeliveryMode? = null,
    entryNumber: Int? = null,
    basePrice: Price? = createPrice(),
    basePriceWithDiscount: Price? = createPrice(),
    totalPrice: Price? = createPrice(),
    isGift: Boolean = false,
    isGiftWrapped: Boolean = false,
    gwpPromotion: TopPromotion = createTopPromotion(),
    totalPriceWithoutPromotions: Price? = createPrice(),
    giftOptions: List<Product> = listOf(createProduct(code = "2332").copy(giftOptionType = "GIFT_WRAP")),
    configurationInfos: List<ConfigurationInfo>? = listOf(
        ConfigurationInfo("recipientEmail", "test@test.com", configuratorType = "EGIFTCARD"),
        ConfigurationInfo("message", loremIpsum(10), configuratorType = "EGIFTCARD"),
        ConfigurationInfo("deliveryDate", "01/09/2025", configuratorType = "EGIFTCARD"),
        ConfigurationInfo("deliveryTime", "11:50", configuratorType = "EGIFTCARD"),
    ),
) = OrderEntry(
    product = product,
    quantity = quantity,
    deliveryMode = mode,
    entryNumber = entryNumber,
    basePrice = basePrice,
    totalPrice = totalPrice,
    basePriceWithDiscount = basePriceWithDiscount,
    gwpPromotion = gwpPromotion,
    totalPriceWithoutPromotions = totalPriceWithoutPromotions,
    giftOptions = giftOptions,
    configurationInfos = configurationInfos,
)
