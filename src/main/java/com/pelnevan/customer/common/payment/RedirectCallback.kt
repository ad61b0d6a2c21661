package com.pelnevan.customer.common.payment

/**
 * A return address of the hosted payment page and the outcome it stands for.
 */
data class RedirectCallback(val type: WorldPay.RedirectType, val url: String)
