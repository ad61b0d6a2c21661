package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.SortType
import com.gartetra.asw.consumer2.network.model.order.EGiftCard
import com.gartetra.asw.consumer2.network.model.order.OrderProceed
import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.asw.consumer2.network.services.OrderService

class OrderController(private val service: OrderService) {

    /**
     * orderCode defaults to "current" when no order code is given.
     */
    suspend fun getUserOrderDetail(
        countryCode: String,
        orderCode: String = "current",
        fields: FieldsRequested = FieldsRequested.FULL,
    ) = callNetwork {
            service.getOrderDetail(
                countryCode,
                orderCode,
                fields
            )
        }

    /**
     * offset is sent as currentPage, not as an item count. A null sortType leaves sortCode null.
     */
    suspend fun getUserOrderHistory(
        countryCode: String? = "current",
        fields: FieldsRequested = FieldsRequested.DEFAULT,
        offset: Int = 0,
        pageSize: Int = 20,
        sortType: SortType? = null,
        type: String? = null
    ) = callNetwork {
            service.getOrderHistory(
                countryCode = countryCode,
                fields = fields,
                currentPage = offset,
                pageSize = pageSize,
                sortCode = sortType?.code,
                type = type
            )
        }

    /**
     * entityId is sent as cartId. Postal codes are nested in additionalPaymentParams, while last
     * names sit at the top level of OrderProceed.
     */
    suspend fun placeOrder(
        countryCode: String? = "current",
        entityId: String,
        fields: FieldsRequested = FieldsRequested.FULL,
        gdprInfo: OrderProceed.GDPRInfo,
        addressPostalCodes: List<String>? = null,
        addressLastNames: List<String>? = null,
    ) = callNetwork {
        service.placeOrder(
            countryCode = countryCode,
            cartId = entityId,
            fields = fields,
            orderData = OrderProceed(
                GDPRConsent = gdprInfo,
                additionalPaymentParams = OrderProceed.AdditionalPaymentParameters(
                    addressPostalCodes = addressPostalCodes,
                ),
                addressLastNames = addressLastNames
            )
        )
    }

    /**
     * entityId is sent as cartId. entryNumber picks the cart entry that gets the gift card.
     */
    suspend fun updateEGiftCard(
        countryCode: String? = "current",
        entityId: String,
        entryNumber: Int,
        eGiftCard: EGiftCard
    ) = callNetwork {
        service.updateEGiftCard(
            countryCode = countryCode,
            cartId = entityId,
            entryNumber = entryNumber,
            body = eGiftCard
        )
    }

    suspend fun requestPaymentStatus(
        entityId: String,
        countryCode: String?,
        requestBody: Map<String, Any>
    ) = callNetwork {
        service.postPaymentStatus(
            countryCode = countryCode,
            entityId = entityId,
            body = requestBody
        )
    }

    /**
     * The order id goes out as entityId on a post with no body, unlike requestPaymentStatus.
     */
    suspend fun getPaymentStatus(
        orderId: String,
        countryCode: String?
    ) = callNetwork {
        service.postEmptyPaymentStatus(
            countryCode = countryCode,
            entityId = orderId,
        )
    }
}
