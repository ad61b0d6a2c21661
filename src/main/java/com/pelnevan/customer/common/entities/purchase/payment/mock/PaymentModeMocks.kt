/*
 * Builds mock PaymentMode values for Klarna, PayPal and card payment as MockData extension
 * functions, and each call returns a new instance.
 */
package com.pelnevan.customer.common.entities.purchase.payment.mock

import com.gartetra.asw.consumer2.network.model.ImageResource
import com.gartetra.asw.consumer2.network.model.order.payment.PaymentMode
import com.pelnevan.customer.common.entities.mock.MockData

/**
 * Arguments are positional, so they must follow the PaymentMode constructor order. The three
 * builders differ only in the id, names, image path and integer argument.
 */
fun MockData.klarnaMode() = PaymentMode(
  "tpsgb-klarna",
  "Klarna",
  null,
  ImageResource(url = "/medias/sys_master/images/hbf/h78/8831555076126/klarna-main/klarna-main.png"),
  "Pay with Klarna",
  true,
  4,
  null
)

fun MockData.payPalMode() = PaymentMode(
  "tpsgbPaypal",
  "PayPal Direct",
  null,
  ImageResource(url = "/medias/sys_master/images/hf5/h1c/8814545010718/paypal-main/paypal-main.png"),
  "PayPal",
  true,
  1,
  null
)

fun MockData.worldpayMode() = PaymentMode(
  "tpsgbWorldpayCard",
  "Payment with credit card",
  null,
  ImageResource(url = "/medias/sys_master/images/h6f/h2d/8814544977950/visa-main/visa-main.png"),
  "Credit Card",
  true,
  0,
  null
)
