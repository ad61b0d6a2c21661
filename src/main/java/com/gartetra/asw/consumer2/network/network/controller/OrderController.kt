/*
 * Turns order operations into OrderService requests, each run inside callNetwork. Names differ
 * between the two layers: countryCode is sent as userId, and entityId or orderId goes out as the
 * cart or order code.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.model.SortType
import com.gartetra.asw.consumer2.network.model.order.EGiftCard
import com.gartetra.asw.consumer2.network.model.order.OrderProceed
import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.FieldsRequested
import com.gartetra.asw.consumer2.network.services.OrderService

class OrderController(private val service: OrderService) {

    /**
     * With only countryCode given, this requests order code "current" with FULL fields.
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
     * countryCode defaults to "current" and fields to DEFAULT, while detail and placeOrder default
     * to FULL.
     */
    suspend fun getUserOrderHistory(
        countryCode: String? = "current",
        fields: FieldsRequested = FieldsRequested.DEFAULT,
        offset: Int = 0,
        pageSize: Int = 20,
        sortType: SortType? = null,
        type: String? = null
    ) = callNetwork {
            // offset goes out unchanged as currentPage, a null sortType sends a null sort
            // (otherwise its code), and type is sent as statuses.
            service.getOrderHistory(
                userId = countryCode,
                fields = fields,
                currentPage = offset,
                pageSize = pageSize,
                sort = sortType?.code,
                statuses = type
            )
        }

    /**
     * entityId is sent as cartId. The additional payment parameters are nested in
     * OrderProceed.additionalPaymentParameters.
     */
    suspend fun placeOrder(
        countryCode: String? = "current",
        entityId: String,
        fields: FieldsRequested = FieldsRequested.FULL,
        gdpr: OrderProceed.GDPRInfo,
        additionalPaymentParams: List<OrderProceed.AdditionalPaymentParametersEntry>? = null,
    ) = callNetwork {
        // The body always carries an AdditionalPaymentParameters wrapper, even when
        // additionalPaymentParams is null, in which case the entry inside it is null.
        service.placeOrder(
            userId = countryCode,
            cartId = entityId,
            fields = fields,
            body = OrderProceed(
                gdprServiceInformation = gdpr,
                additionalPaymentParameters = OrderProceed.AdditionalPaymentParameters(
                    entry = additionalPaymentParams,
                )
            )
        )
    }

    /**
     * entityId is sent as the order code. entryNumber picks the order entry that gets the gift card.
     */
    suspend fun updateEGiftCard(
        countryCode: String? = "current",
        entityId: String,
        entryNumber: Int,
        eGiftCard: EGiftCard
    ) = callNetwork {
        service.updateEGiftCard(
            userId = countryCode,
            orderCode = entityId,
            entryNumber = entryNumber,
            eGiftCard = eGiftCard
        )
    }

    suspend fun requestPaymentStatus(
        entityId: String,
        countryCode: String?,
        requestBody: Map<String, Any>
    ) = callNetwork {
        // requestBody is forwarded as-is as the payment-status body.
        service.postPaymentStatus(
            userId = countryCode,
            orderCode = entityId,
            requestBody = requestBody
        )
    }

    /**
     * The order id goes out as the order code on a post with no body, unlike requestPaymentStatus.
     */
    suspend fun getPaymentStatus(
        orderId: String,
        countryCode: String?
    ) = callNetwork {
        service.postEmptyPaymentStatus(
            userId = countryCode,
            orderCode = orderId,
        )
    }
}
