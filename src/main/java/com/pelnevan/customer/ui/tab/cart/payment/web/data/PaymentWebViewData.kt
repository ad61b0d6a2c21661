package com.pelnevan.customer.ui.tab.cart.payment.web.data

import android.webkit.WebViewClient

/**
 * The hosted payment page to load and the client that watches it for the provider's callbacks.
 */
data class PaymentWebViewData(
    val url: String,
    val webViewClient: WebViewClient,
)
