/*
 * Fetches a user's payment details from PaymentDetailsService inside callNetwork, passing userId
 * and the nullable savedCCard flag through unchanged.
 */
package com.gartetra.asw.consumer2.network.network.controller

import com.gartetra.asw.consumer2.network.network.calls.callNetwork
import com.gartetra.asw.consumer2.network.services.PaymentDetailsService

class PaymentDetailsController(private val paymentDetailsService: PaymentDetailsService) {
    suspend fun getPaymentDetailsList(userId: String, savedCCard: Boolean?) = callNetwork {
        paymentDetailsService.getPaymentDetails(userId, savedCCard)
    }
}
