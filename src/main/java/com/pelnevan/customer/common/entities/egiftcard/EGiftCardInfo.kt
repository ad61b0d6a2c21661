/*
 * Holds the recipient, send time, delivery state and message of an e-gift card.
 */
package com.pelnevan.customer.common.entities.egiftcard

data class EGiftCardInfo(
  val recipientEmail: String,
  val sendDate: String,
  val isDelivered: Boolean,
  val message: String
)
