package com.pelnevan.customer.ui.tab.cart.delivery.day.ui

import androidx.compose.ui.graphics.Color

/**
 * The colours of the named-day calendar's cells, legend and weekday header.
 */
object CalendarColors {
    val weekdayHeader = Color(0xFFF2F2F2)
    val available = Color(0xFFDCF0FD)
    val selected = Color(0xFF4C6D8D)
    val unavailable = Color(0xFFFFFFFF)
    val otherMonth = Color(0xFFBDBDBD)
    val today = Color(0xFFFFF4D6)
}
