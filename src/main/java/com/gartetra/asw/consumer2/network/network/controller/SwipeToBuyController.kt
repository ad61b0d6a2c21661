package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryModeSlotRequest
import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.CartService
import com.gartetra.asw.consumer2.network.services.FieldsRequested

/**
 * Each method only wraps one CartService call in callNetwork and returns whatever callNetwork
 * yields for it.
 */
class SwipeToBuyController(
    private val service: CartService
) {
    /**
     * Creating a cart goes through mergeCart; when oldCartId and toMergeCartGuid are both left
     * null, only userId and fields carry values.
     */
    suspend fun createCart(
        userId: String,
        oldCartId: String? = null,
        toMergeCartGuid: String? = null,
        fields: FieldsRequested = FieldsRequested.FULL
    ) = callNetwork { service.mergeCart(userId, oldCartId, toMergeCartGuid, fields) }

    /**
     * Parameters arrive as cartId, userId and are passed to the service by name.
     */
    suspend fun deleteCart(
        cartId: String,
        userId: String
    ) = callNetwork { service.deleteCart(cartId = cartId, userId = userId) }

    suspend fun addToCart(
        userId: String,
        cartId: String,
        entry: OrderEntry
    ) = callNetwork { service.addToCart(userId, cartId, entry) }

    suspend fun getCart(
        userId: String,
        cartId: String,
        detailed: Boolean? = null,
        fields: FieldsRequested = FieldsRequested.FULL
    ) = callNetwork { service.fetchCartDetails(userId, cartId, detailed, fields) }

    suspend fun setDeliveryAddress(
        userId: String,
        cartId: String,
        addressId: String
    ) = callNetwork { service.setDeliveryAddressId(userId, cartId, addressId) }

    /**
     * The slot values default to null so a mode can be set without a slot. The service takes the
     * slot as its selected delivery date only; id, start and end are not sent.
     */
    suspend fun setDeliveryMode(
        userId: String,
        cartId: String,
        deliveryModeId: String,
        scheduledSlotId: String? = null,
        scheduledSlotDate: String? = null,
        scheduledSlotStartTime: String? = null,
        scheduledSlotEndTime: String? = null
    ) = callNetwork {
        service.setDeliveryModeSlot(
            userId, cartId, deliveryModeId,
            DeliveryModeSlotRequest(scheduledSlotDate)
        )
    }

    suspend fun setPaymentMode(
        userId: String,
        cartId: String,
        paymentModeId: String,
    ) = callNetwork { service.setPaymentMode(userId, cartId, paymentModeId) }
}
