/*
 * Maps each payment provider object to a lowercase key and back. getKey's when must cover every
 * object, while fromKey returns null for unknown or differently cased keys.
 */
package com.pelnevan.customer.common.entities.purchase.payment

sealed class PaymentMethod {

  fun getKey(): String = when (this) {
    Klarna -> "klarna"
    PayPal -> "paypal"
    WorldPay -> "worldpay"
  }

  object Klarna : PaymentMethod()

  object PayPal : PaymentMethod()

  object WorldPay : PaymentMethod()

  companion object {

    fun fromKey(value: String): PaymentMethod? = when (value) {
      "klarna" -> Klarna
      "paypal" -> PayPal
      "worldpay" -> WorldPay
      else -> null
    }
  }
}
