/*
 * Supplies the order that the confirmation screen shows. When refresh is true and the view model
 * has an order GUID, it fetches the order detail and copies it field by field into an Order.
 * Otherwise it takes the checkout repository's last order. Both paths pass through throwableCheck
 * before use.
 */
package com.pelnevan.customer.ui.order.confirmation.data

import com.gartetra.asw.consumer2.network.model.order.Document
import com.gartetra.asw.consumer2.network.model.order.Order
import com.pelnevan.customer.common.entities.error.throwableCheck
import kotlinx.coroutines.CoroutineScope

internal class OrderConfirmationViewModelGetOrderDataOrder1(
    private val refresh: Boolean,
    private val viewModel: OrderConfirmationViewModel
) : suspend (CoroutineScope) -> Order {
    override suspend fun invoke(scope: CoroutineScope): Order {
        val orderGuid = viewModel.orderGuid
        // A network fetch needs both conditions: refresh true with a null GUID, or refresh false
        // with any GUID, falls back to the last order.
        val orderDeferred = if (refresh && orderGuid != null) {
            // Fields not taken from the detail are filled with defaults: delivery and pickup order
            // entries, payment types and users become empty lists, while potential promotions,
            // site and status update become null.
            val order = viewModel.orderRepository.getOrderDetail(orderGuid).throwableCheck()
            // Builds an Order out of the freshly fetched order detail
            Order(
                additionalDeliveryInfo = order.additionalDeliveryInfo,
                amountToPay = order.amountToPay,
                payWithPoints = order.payWithPoints,
                appliedPromotions = order.appliedPromotions,
                code = order.code,
                deliveryAddress = order.deliveryAddress,
                deliveryOrderEntries = listOf(),
                deliveryModeName = order.deliveryMode?.name,
                documents = order.documents?.map {
                    // Each document keeps only its download link and label; a null document list
                    // stays null and does not become empty.
                    Document(
                        downloadLink = it.downloadLink,
                        label = it.label
                    )
                },
                giftCardsTotal = order.giftCardsTotal,
                guid = order.guid,
                placed = order.placed,
                paymentType = listOf(),
                pickupOrderEntries = listOf(),
                potentialPromotions = null,
                site = null,
                statusUpdate = null,
                users = listOf(),
                rewardLoyaltyPoints = order.rewardLoyaltyPoints,
                status = order.status,
                statusDisplay = order.statusDisplay,
                total = order.total,
                totalPriceWithoutPromotions = order.totalPriceWithoutPromotions,
                totalUnitCount = order.totalUnitCount,
                trackingUrls = order.trackingUrls,
                totalDiscounts = order.totalDiscounts,
                deliveryMode = order.deliveryMode,
                totalPrice = order.totalPrice,
                deliveryCost = order.deliveryCost,
                entries = order.entries,
                paymentAddress = order.paymentAddress,
                paymentMode = order.paymentMode,
                appliedVouchers = order.appliedVouchers,
                totalTax = order.totalTax
            )
        } else viewModel.checkoutRepository.lastOrder.value.throwableCheck()
        // Returned directly; the order load wraps this call in async.
        return orderDeferred
    }
}
