/*
 * Hands out payment pieces by provider, using a `when` over PaymentMethod. WorldPay goes to the
 * Worldpay data source, PayPal goes to the PayPal data source, and Klarna gets null.
 */
package com.pelnevan.customer.common.data.purchase.payment

import android.webkit.WebViewClient
import com.pelnevan.customer.common.data.purchase.payment.datasource.PayPalPaymentDataSource
import com.pelnevan.customer.common.data.purchase.payment.datasource.WorldpayPaymentDataSource
import com.pelnevan.customer.common.entities.purchase.payment.PaymentMethod

class CombinedPaymentDataSource(
    private val worldpayPaymentDataSource: WorldpayPaymentDataSource,
    private val payPalPaymentDataSource: PayPalPaymentDataSource,
) {
    /**
     * The caller gets null for Klarna, so it must handle having no custom client.
     */
    fun createWebViewClient(paymentProvider: PaymentMethod) : WebViewClient? {
        return when (paymentProvider) {
            PaymentMethod.WorldPay -> worldpayPaymentDataSource.createWebViewClient()
            PaymentMethod.PayPal -> payPalPaymentDataSource.createWebViewClient()
            PaymentMethod.Klarna -> null
        }
    }

    /**
     * Status comes only from the Worldpay source, whatever provider started the payment.
     */
    fun paymentStatusFlow() = worldpayPaymentDataSource.observePaymentStatus()

    /**
     * Returns the URL produced by the chosen data source. Klarna gets null without calling either
     * source.
     */
    suspend fun startPayment(
        paymentProvider: PaymentMethod,
        cartId: String,
        privateId: Boolean
    ): String? =
        when (paymentProvider) {
            PaymentMethod.WorldPay -> worldpayPaymentDataSource.prepareUrl(
                cartId,
                privateId
            )
            PaymentMethod.PayPal -> payPalPaymentDataSource.prepareUrl(
                cartId,
                privateId
            )
            PaymentMethod.Klarna -> null
        }
}
