/*
 * Reads e-gift card details out of order configuration entries, keeping only those whose
 * configuratorType is EGIFTCARD. toInfoMap gives a label-to-value map, and toEGiftCardInfo folds
 * the entries into one EGiftCardInfo.
 */
package com.pelnevan.customer.common.entities.egiftcard

import com.gartetra.asw.consumer2.network.model.order.ConfigurationInfo
import com.pelnevan.customer.common.ext.catchOrNull
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Entries with a null label or value are dropped; with duplicate labels, toMap keeps the last one.
 */
fun List<ConfigurationInfo>.toInfoMap(): Map<String, String> =
  filterGiftCardConfigs().mapNotNull { configurationInfo ->
    val configurationLabel = configurationInfo.configurationLabel
    val configurationValue = configurationInfo.configurationValue

    if (configurationLabel != null && configurationValue != null) {
      configurationLabel to configurationValue
    } else null
  }
    .toMap()

fun List<ConfigurationInfo>.filterGiftCardConfigs(): List<ConfigurationInfo> =
  filter { it.configuratorType == "EGIFTCARD" }

fun List<ConfigurationInfo>.toEGiftCardInfo(): EGiftCardInfo {
  var sendDateEndWrapper = EGiftCardInfo("", "", false, "")
  val filterGiftCardConfigs = filterGiftCardConfigs()

  // Each known label overwrites one field of the copy, so a repeated label leaves its last value;
  // unknown labels are ignored.
  filterGiftCardConfigs.forEach { configurationInfo ->
    when (configurationInfo.configurationLabel) {
      "recipientEmail" -> sendDateEndWrapper = sendDateEndWrapper.copy(recipientEmail = configurationInfo.configurationValue ?: "")

      "deliveryDate" -> {
        val currentDate = Date(System.currentTimeMillis())
        val deliveryTime =
          filterGiftCardConfigs.firstOrNull { it.configurationLabel == "deliveryTime" }
            ?.configurationValue.orEmpty()
        val sdf = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).apply {
          timeZone = TimeZone.getTimeZone("GMT")
        }
        // The date and the deliveryTime entry are read together as GMT; if no date results,
        // sendDate stays empty and isDelivered stays false.
        val sendDateEnd = catchOrNull {
          sdf.parse("${configurationInfo.configurationValue.orEmpty()} $deliveryTime")
        }
        if (sendDateEnd != null) {
          // The time is shown in the device time zone, so 14:30 GMT reads 15:30 on a device at
          // UTC+1.
          val sdfInfo = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).apply {
            timeZone = TimeZone.getDefault()
          }
          sendDateEndWrapper = sendDateEndWrapper.copy(
            sendDate = catchOrNull { sdfInfo.format(sendDateEnd) } ?: "",
            isDelivered = sendDateEnd.time <= currentDate.time
          )
        }
      }
      "message" -> sendDateEndWrapper = sendDateEndWrapper.copy(message = configurationInfo.configurationValue ?: "")
      else -> {}
    }
  }

  return sendDateEndWrapper
}
