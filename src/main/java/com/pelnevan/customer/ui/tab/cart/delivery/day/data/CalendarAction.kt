/*
 * Three actions for the delivery-day calendar: resetting, tapping a given day, dismissing.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.day.data

sealed class CalendarAction {
    object Reset : CalendarAction()
    class DayTapped(val day: CalendarState.Day) : CalendarAction()
    object Dismiss : CalendarAction()
}
