package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.order.OrderEntry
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
     * Parameters arrive as cartId, userId but the service takes userId first, so keep this order
     * in step if either signature changes.
     */
    suspend fun deleteCart(
        cartId: String,
        userId: String
    ) = callNetwork { service.deleteCart(userId, cartId) }

    suspend fun addToCart(
        userId: String,
        cartId: String,
        entry: OrderEntry
    ) = callNetwork { service.addEntry(userId, cartId, entry) }

    suspend fun getCart(
        userId: String,
        cartId: String,
        detailed: Boolean? = null,
        fields: FieldsRequested = FieldsRequested.FULL
    ) = callNetwork { service.getCart(userId, cartId, detailed, fields) }

    suspend fun setDeliveryAddress(
        userId: String,
        cartId: String,
        addressId: String
    ) = callNetwork { service.setDeliveryAddressId(userId, cartId, addressId) }

    /**
     * The slot values default to null so a mode can be set without a slot. They are passed on
     * unchanged as id, date, start, end.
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
        service.setDeliveryModeAndSlot(
            userId, cartId, deliveryModeId,
            scheduledSlotId, scheduledSlotDate,
            scheduledSlotStartTime, scheduledSlotEndTime
        )
    }

    suspend fun setPaymentMode(
        userId: String,
        cartId: String,
        paymentModeId: String,
    ) = callNetwork { service.setPaymentMode(userId, cartId, paymentModeId) }
}
