/*
 * Groups delivery modes into three lists, all empty by default. The empty companion object allows
 * extension members on DeliveryMethods.
 */
package com.pelnevan.customer.common.entities.purchase.delivery

import com.gartetra.asw.consumer2.network.model.order.delivery.DeliveryMode

data class DeliveryMethods(
    val deliveryModes: List<DeliveryMode> = emptyList(),
    val homeDeliveryModes: List<DeliveryMode> = emptyList(),
    val collectionDeliveries: List<DeliveryMode> = emptyList(),
) {
    companion object
}
