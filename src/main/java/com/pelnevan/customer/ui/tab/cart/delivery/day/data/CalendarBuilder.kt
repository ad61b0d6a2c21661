package com.pelnevan.customer.ui.tab.cart.delivery.day.data

import java.text.SimpleDateFormat
import java.time.YearMonth
import java.util.Calendar
import java.util.Locale

/**
 * Builds a [CalendarState] with two months starting at the current month,
 * marking the days in [parsedDeliveryDates] as available.
 */
object CalendarBuilder {
    /**
     * @param parsedDeliveryDates `(deliveryDate, deliveryId)` pairs; the first pair matching a day is used.
     * @param calendar The selected delivery date, if any.
     */
    fun buildCalendar(
        parsedDeliveryDates: List<Pair<Calendar, String>> = emptyList(),
        calendar: Calendar? = null,
    ): CalendarState {
        // All three formats use the device locale, so weekday labels, day numbers and the month
        // title follow it.
        val dayFormat = SimpleDateFormat("d", Locale.getDefault())
        val weekDayFormat = SimpleDateFormat("E", Locale.getDefault())
        val monthFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
        // Captured once, so every cell is compared against the same moment.
        val today = Calendar.getInstance()
        // Build month blocks
        val months = mutableListOf<CalendarState.Week>()
        // This one calendar is mutated by every step below, and each step relies on the date the
        // previous one left it at.
        val workingCalendar = Calendar.getInstance()
        val currentMonth = workingCalendar[Calendar.MONTH]
        // Move to the first day of the current week
        workingCalendar[Calendar.MONTH] = currentMonth
        // Setting DAY_OF_WEEK moves within the current week to its first day, so the labels below
        // start on the locale's first weekday.
        workingCalendar[Calendar.DAY_OF_WEEK] = workingCalendar.firstDayOfWeek
        // Week day labels (e.g. MO, TU, ...)
        val weekDays =
            (0..6).map {
                // Needs labels of at least two characters, or substring throws. After the loop the
                // calendar sits seven days later.
                weekDayFormat.format(workingCalendar.time).substring(0, 2).uppercase()
                    .also { workingCalendar.add(Calendar.DATE, 1) }
            }
        // The week walk may cross a year boundary; return to the current year.
        workingCalendar[Calendar.YEAR] = today[Calendar.YEAR]
        // Largest number of week rows needed by the displayed months
        val numOfRows =
            (0 until 2).maxOfOrNull {
                // For currentMonth 3 this yields months 3 and 4.
                val month = it + currentMonth
                // Day 1 is set before the month, so a late day such as 31 cannot roll a shorter
                // month over into the next one.
                workingCalendar[Calendar.DAY_OF_MONTH] = 1
                workingCalendar[Calendar.MONTH] = month
                // Day 1's column counted from the locale's first weekday (1 for the first column),
                // as the leading cells below place it.
                val weekNumberOfFirstDay = (workingCalendar[Calendar.DAY_OF_WEEK] - workingCalendar.firstDayOfWeek + 7) % 7 + 1
                val firstYearOfMonth = workingCalendar[Calendar.YEAR]
                // YearMonth months are 1-based, hence +1. Example: 31 days with DAY_OF_WEEK 4
                // gives (31 + 4) / 7 = 5 rows with no remainder.
                YearMonth.of(firstYearOfMonth, workingCalendar[Calendar.MONTH] + 1).lengthOfMonth().weekRowCount(weekNumberOfFirstDay)
            } ?: 0

        // A month value of 12 is normalised by the lenient Calendar to January of the next year,
        // but the raw value is what goes into Week.
        for (month in currentMonth until currentMonth + 2) {
            workingCalendar[Calendar.YEAR] = today[Calendar.YEAR]
            workingCalendar[Calendar.DAY_OF_MONTH] = 1
            workingCalendar[Calendar.MONTH] = month
            val days = mutableListOf<CalendarState.Day>()

            val maxInMonth = workingCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)
            // Leading cells from the previous month. Example: a month starting on Wednesday (4)
            // with Monday (2) first gives 2 cells.
            val index = (workingCalendar[Calendar.DAY_OF_WEEK] - workingCalendar.firstDayOfWeek + 7) % 7
            // Each of these steps goes back one day, so the cells come out newest first.
            repeat(index) {
                addDayState(days, today,
                    parsedDeliveryDates, calendar,
                    dayFormat, workingCalendar, -1,
                    CalendarState.Type.IS_OTHER_MONTH,
                )
            }
            // Puts the leading cells in ascending date order.
            days.reverse()
            // The leading cells left the calendar in the previous month; return to day 1 before
            // formatting the title.
            workingCalendar[Calendar.YEAR] = today[Calendar.YEAR]
            workingCalendar[Calendar.MONTH] = month
            workingCalendar[Calendar.DAY_OF_MONTH] = 1
            val monthTextValue =
                monthFormat.format(workingCalendar.time).uppercase()

            // Day 0 resolves to the last day of the previous month, so the first +1 step lands on
            // day 1.
            workingCalendar[Calendar.DAY_OF_MONTH] = 0
            repeat(maxInMonth) {
                addDayState(
                    days, today,
                    parsedDeliveryDates, calendar,
                    dayFormat, workingCalendar, 1,
                    CalendarState.Type.UNAVAILABLE,
                )
            }
            // Pads to numOfRows full weeks. Example: 6 rows is 42 cells; 2 leading plus 31 days
            // leaves 9 trailing. A negative count adds nothing.
            repeat(((numOfRows * 7) - days.size)) {
                addDayState(
                    days, today,
                    parsedDeliveryDates, calendar,
                    dayFormat, workingCalendar, 1,
                    CalendarState.Type.IS_OTHER_MONTH,
                )
            }
            months.add(
                CalendarState.Week(
                    month, monthTextValue, weekDays,
                    days,
                ),
            )
        }
        return CalendarState(months)
    }

    /**
     * Example: 30 + 6 = 36 gives 36 / 7 = 5, plus 1 for the remainder, so 6 rows.
     */
    private infix fun Int.weekRowCount(weekDays: Int): Int {
        val numWeekRows =
            (this + weekDays) / 7 +
                if ((this + weekDays) % 7 == 0) 0 else 1
        return numWeekRows
    }

    /**
     * Advances [calendar] by [day] days (negative moves backward), then appends a
     * [CalendarState.Day] for the new date.
     * @param today Current day, compared with each cell.
     * @param selectedDeliveryDate When set, the matching day is marked as selected.
     * @param dayFormat `d` pattern for the day number label.
     */
    private fun addDayState(
        addTo: MutableList<CalendarState.Day>,
        today: Calendar,
        parsedDeliveryDates: List<Pair<Calendar, String>>,
        selectedDeliveryDate: Calendar?,
        dayFormat: SimpleDateFormat,
        calendar: Calendar,
        day: Int,
        type: CalendarState.Type,
    ) {
        // Moves the caller's calendar in place. buildCalendar depends on it to walk through the
        // days.
        calendar.add(Calendar.DAY_OF_MONTH, day)
        val isToday = today.isSameDay(calendar)
        val targetDay = parsedDeliveryDates.firstOrNull {
            it.first.isSameDay(calendar)
        }
        val isSelected =
            (
                selectedDeliveryDate !=
                    null
            ) && (selectedDeliveryDate.isSameDay(calendar))
        // Day-of-year repeats across years, so it is not unique across a year boundary.
        val dayOfYear = calendar[Calendar.DAY_OF_YEAR]
        val text = dayFormat.format(calendar.time)
        // Priority runs selected, then available, then today, then the type passed in. deliveryId
        // is kept even when the day is selected.
        val type =
            when {
                isSelected -> CalendarState.Type.SELECTED
                targetDay != null ->
                    CalendarState.Type.AVAILABLE

                isToday -> CalendarState.Type.IS_TODAY
                else -> type
            }
        addTo.add(
            CalendarState.Day(
                dayOfYear = dayOfYear,
                text = text,
                type = type,
                deliveryId = targetDay?.second,
            ),
        )
    }

    /**
     * Whether [this] and [other] fall in the same calendar year and day-of-year.
     */
    private infix fun Calendar.isSameDay(other: Calendar): Boolean =
        this[Calendar.DAY_OF_YEAR] ==
            other[Calendar.DAY_OF_YEAR] &&
            this[Calendar.YEAR] ==
                other[Calendar.YEAR]
}
