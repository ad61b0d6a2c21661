package com.pelnevan.customer.common.entities.order

import com.gartetra.asw.consumer2.network.model.order.Document
import com.gartetra.asw.consumer2.network.model.order.Order
import com.gartetra.asw.consumer2.network.model.order.OrderDetail

/**
 * Documents keep only link and label, and null documents stay null.
 */
fun OrderDetail.toOrder(): Order = Order(
    additionalDeliveryInfo = additionalDeliveryInfo,
    amountToPay = amountToPay,
    appliedPromotions = appliedPromotions,
    code = code,
    deliveryAddress = deliveryAddress,
    deliveryMode = deliveryMode,
    documents = documents?.map { Document(it.downloadLink, it.label) },
    giftCardsTotal = giftCardsTotal,
    guid = guid,
    placed = placed,
    rewardLoyaltyPoints = rewardLoyaltyPoints,
    status = status,
    statusDisplay = statusDisplay,
    total = total,
    totalPriceWithoutPromotions = totalPriceWithoutPromotions,
    totalUnitCount = totalUnitCount,
    trackingUrls = trackingUrls,
    totalDiscounts = totalDiscounts,
    deliveryCost = deliveryCost,
    totalPrice = totalPrice,
    entries = entries,
    paymentAddress = paymentAddress,
    paymentMode = paymentMode,
    appliedVouchers = appliedVouchers,
    totalTax = totalTax,
)
