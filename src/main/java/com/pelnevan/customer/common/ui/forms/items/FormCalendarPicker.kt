/*
 * Shows a form field as a tappable row with its date and opens a date picker dialog that limits
 * the allowed years and dates. The FormItem subclass hands its field to the FormCalendarPicker
 * composable. That composable reads the field's stored string from uiState.parameters and parses
 * it twice: in UTC for the picker's initial selection and in local time for the row's text.
 * Confirming in the dialog formats the picker's millis back into the field's format and sends a
 * validated OnValueChanged. When no parseable value is stored, today's date is sent instead. Every
 * change goes out through doFormAction, so the row only updates after the caller feeds the new
 * parameters back.
 */
package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import com.pelnevan.customer.common.ext.catchOrNull
import com.pelnevan.customer.common.ui.forms.getDateFormatter
import com.pelnevan.customer.common.ui.forms.items.components.ErrorText
import com.pelnevan.customer.common.ui.forms.items.components.ToolTipComponent
import java.text.DateFormat
import java.time.ZoneOffset
import java.util.Calendar
import java.util.TimeZone

class FormCalendarPicker(
    rawField: Field,
    children: List<FormItem>?
) : FormItem(rawField, children) {

    @Composable
    override fun render(
        uiState: FormUIState,
        enabled: Boolean,
        doFormAction: (FormAction) -> Unit
    ) {
        // The zero padding is passed as the modifier, which the composable applies to both its
        // Column and its Row.
        FormCalendarPicker(
            field = rawField,
            modifier = Modifier.padding(horizontal = 0.dp),
            doFormAction = doFormAction,
            uiState = uiState
        )
    }
}

/**
 * OK sends the selected date, if there is one, and then closes the dialog. Cancel and a dismiss
 * request only call onDismiss, which the caller uses to hide the dialog.
 */
@Composable
private fun CalendarPicker(
    datePickerState: DatePickerState,
    dateFormat: DateFormat,
    doFormAction: (FormAction) -> Unit,
    field: Field,
    onDismiss: () -> Unit
) {
    DatePickerDialog(
        onDismissRequest = { onDismiss() },
        confirmButton = {
            Button(
                onClick = {
                    datePickerState.selectedDateMillis?.let {
                        // The picker reports UTC-midnight millis; they go through a Calendar into
                        // the field's own format read in UTC, so the stored string is the day
                        // picked, in the format that dateValue parses back.
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = it
                        // For example, picking 5 March gives 5 March 00:00 UTC. Formatted in UTC
                        // this prints 5 March, while a formatter in a zone west of UTC would print
                        // 4 March.
                        val stringDate = dateFormat.format(calendar.time)
                        doFormAction(FormAction.OnValueChanged(field, stringDate, true))
                    }
                    onDismiss()
                },
                content = { Text("OK", style = MaterialTheme.typography.labelSmall) }
            )
        },
        dismissButton = {
            Button(
                onClick = { onDismiss() },
                content = { Text("Cancel", style = MaterialTheme.typography.labelSmall) }
            )
        }
    ) {
        DatePicker(state = datePickerState)
    }
}

@Composable
fun FormCalendarPicker(
    field: Field,
    modifier: Modifier = Modifier,
    doFormAction: (FormAction) -> Unit,
    uiState: FormUIState
) = with(field) {
    // Local-zone formatter, used for the pre-filled value and for parsing the row text;
    // remember(field) rebuilds both formatters when the field changes.
    val dateFormatter = remember(field) { field.getDateFormatter() }
    // The picker's dates are UTC-midnight millis, so they are read from and written to the field's
    // format in UTC.
    val utcDateFormatter = remember(field) { field.getDateFormatter().apply { timeZone = TimeZone.getTimeZone(ZoneOffset.UTC) } }
    // Locale date formatter, used only to show the parsed date in the row.
    val dateFormatterStyle = remember { DateFormat.getDateInstance(DateFormat.DATE_FIELD) }
    val parameterValue = uiState.parameters[name]
    // Recomputed only when the stored value changes. It is null when the value is not a String or
    // its parse yields no date.
    val dateValue = remember(parameterValue) {
        (parameterValue as? String)
            ?.let { catchOrNull { utcDateFormatter.parse(it) } }
            ?.time
    }
    // Pre-fills the field with the current date when no valid date is set
    LaunchedEffect(dateValue) {
        // The caller's new value changes dateValue and relaunches this effect; once it parses to a
        // date, no further pre-fill is sent.
        if (dateValue == null) {
            doFormAction(FormAction.OnValueChanged(this@with, dateFormatter.format(Calendar.getInstance().time), true))
        }
    }
    // The state is remembered, so later changes to dateValue do not move the picker's selection.
    val datePickerState = rememberDatePickerState(
        initialSelectedDateMillis = dateValue,
        yearRange = Calendar.getInstance().let { it.get(Calendar.YEAR)..2100 },
        // Only dates from now on (in UTC) can be selected
        selectableDates = remember {
            object : SelectableDates {
                /**
                 * A getter builds a fresh Calendar on each call, so checks use the current moment
                 * and not the time when remember first ran.
                 */
                val utcCalendar: Calendar
                    get() = Calendar.getInstance().apply {
                        timeZone = TimeZone.getTimeZone(ZoneOffset.UTC)
                    }

                override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                    return utcTimeMillis >= utcCalendar.time.time
                }

                override fun isSelectableYear(year: Int): Boolean {
                    // Years before the current UTC year are disabled.
                    return year >= utcCalendar.get(Calendar.YEAR)
                }
            }
        }
    )
    var showCalendar by remember { mutableStateOf(false) }
    Column(
        modifier = modifier.padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // This reuses the caller's modifier, so its padding applies here as well as on the Column.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable {
                    showCalendar = true
                }
                .padding(start = 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The stored string is parsed in local time and shown in the locale date style. If
            // that fails, the label is shown, then an empty string.
            Text(
                text = (parameterValue as? String)
                    ?.let { catchOrNull { dateFormatter.parse(it) } }
                    ?.let { dateFormatterStyle.format(it) }
                    ?: label ?: "",
                Modifier
                    .weight(1f)
                    .padding(vertical = 16.dp)
            )
            Icon(
                imageVector = Icons.Filled.DateRange,
                contentDescription = null,
                modifier = Modifier.padding(
                    end = if (!tooltip.isNullOrEmpty()) 0.dp else 10.dp
                )
            )
            ToolTipComponent(field, doFormAction)
        }
        Divider()
        ErrorText(uiState = uiState, field = this@with)
    }
    // The dialog is composed only while the flag is set; onDismiss clears it for both buttons and
    // for outside dismissal.
    if (showCalendar) {
        CalendarPicker(
            datePickerState = datePickerState,
            dateFormat = utcDateFormatter,
            doFormAction = doFormAction,
            field = this,
            onDismiss = { showCalendar = false }
        )
    }
}
