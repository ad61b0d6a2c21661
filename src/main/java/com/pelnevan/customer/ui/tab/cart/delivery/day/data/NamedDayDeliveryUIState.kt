/*
 * Holds the calendar and the chosen day, each a UiState that stays Empty unless set.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.day.data

import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success

data class NamedDayDeliveryUIState(
    val calendarState: UiState<CalendarState> = UiState.Empty,
    val selectedDay: UiState<CalendarState.Day> = UiState.Empty,
) {
    companion object {
        /**
         * Built with no delivery dates and no selection, so no cell becomes AVAILABLE or SELECTED.
         */
        fun createDefault(): NamedDayDeliveryUIState =
            NamedDayDeliveryUIState(
                calendarState = success(CalendarBuilder.buildCalendar()),
            )
    }
}
