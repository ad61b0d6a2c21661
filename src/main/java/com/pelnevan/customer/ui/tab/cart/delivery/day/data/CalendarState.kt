package com.pelnevan.customer.ui.tab.cart.delivery.day.data

/**
 * The named-day calendar: one page per month.
 */
data class CalendarState(val weeks: List<Week>) {

    /**
     * One month page: its month number, title, weekday labels and day cells.
     */
    data class Week(
        val month: Int,
        val label: String,
        val dayNames: List<String>,
        val days: List<Day>,
    )

    /**
     * One day cell; [deliveryId] is the delivery date of an available day, as the delivery mode
     * gives it.
     */
    data class Day(
        val dayOfYear: Int,
        val text: String,
        val type: Type,
        val deliveryId: String?,
    )

    enum class Type { AVAILABLE, SELECTED, UNAVAILABLE, IS_OTHER_MONTH, IS_TODAY }
}
