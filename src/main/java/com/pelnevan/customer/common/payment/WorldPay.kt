package com.pelnevan.customer.common.payment

/**
 * The Worldpay hosted payment page.
 */
object WorldPay {
    /**
     * Which of the page's return addresses the shopper was sent to.
     */
    enum class RedirectType { CancelURL, ErrorURL, SuccessURL }
}
