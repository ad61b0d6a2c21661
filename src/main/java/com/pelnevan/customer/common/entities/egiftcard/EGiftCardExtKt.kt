/*
 * Prepares e-gift card form values and tests card status. A copy of the form map gains product and
 * email-check fields, a whole-number amount loses its decimals, and a past delivery date becomes
 * today. putIfKeyAbsent keeps any value the caller already set.
 */
package com.pelnevan.customer.common.entities.egiftcard

import com.gartetra.asw.consumer2.network.model.order.GiftCard
import com.pelnevan.customer.common.ext.catchOrNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

internal fun Map<String, Any?>.adjustEmailAndAmount(
  productCode: String
): Map<String, Any?> {
  return toMutableMap().apply {
    putIfKeyAbsent("product", productCode)
    this@adjustEmailAndAmount["recipientEmail"]?.let { putIfKeyAbsent("recipientEmailCheck", it) }
    this@adjustEmailAndAmount["amount"]?.let {
      val oldAmount = it.toString()

      try {
        val tryToInt = oldAmount.toDouble()
        // A zero remainder means a whole number, so "25.0" becomes "25" in both amount and
        // selectAmount, while "25.5" stays as given.
        val newAmount = if ((tryToInt % 1) == 0.0) {
          tryToInt.toInt().toString().also { newAmount ->
            set("amount", newAmount)
          }
        } else oldAmount

        putIfKeyAbsent("selectAmount", newAmount)
      } catch (e: NumberFormatException) {
        e.printStackTrace()
        // A non-numeric amount is left unchanged and copied into selectAmount.
        putIfKeyAbsent("selectAmount", oldAmount)
      }
    }

    // If no date or date in the past -> set today
    this@adjustEmailAndAmount["deliveryDate"]?.let {
      val currentDate = Date(System.currentTimeMillis())
      val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).apply {
        timeZone =
          TimeZone.getDefault()
      }
      val sendDate = catchOrNull { sdf.parse(it.toString()) }
      // Parsed dates fall at midnight, so today's own date is also before now and is rewritten to
      // the same text.
      if (sendDate == null || sendDate.time < currentDate.time) {
        sdf.timeZone = TimeZone.getDefault()
        val newDate = sdf.format(currentDate)
        set("deliveryDate", newDate)
      }
    }
  }
}

internal fun GiftCard.isActive() = status == "gift.card.status.type.active"

fun <K, V> MutableMap<K, V>.putIfKeyAbsent(key: K, value: V) {
  if (!containsKey(key))
    this[key] = value
}
