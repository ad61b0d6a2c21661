/*
 * Shows a time field as a tap-to-open menu of hourly slots and keeps its value in the form's
 * parameters. The FormItem subclass's render passes its raw field and the form state to the
 * composable of the same name. That composable checks whether the "deliveryDate" parameter equals
 * today's date, and from that derives which hours to offer and what text to show. If the field has
 * no value, an effect stores a default through doFormAction. Content lays out the row, divider and
 * error text, and TimeDropDown sends OnValueChanged for the picked entry and then closes the menu.
 */
package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.getDateFormatter
import com.pelnevan.customer.common.ui.forms.getTimeFormatter
import com.pelnevan.customer.common.ui.forms.items.components.ErrorText
import com.pelnevan.customer.common.ui.forms.items.components.ToolTipComponent
import java.text.DateFormat
import java.util.Calendar
import java.util.Date

/**
 * Form item for a time field; its only addition to FormItem is render.
 */
class FormTimeDropdown(
    rawField: Field,
    list: List<FormItem>?
) : FormItem(rawField, list) {
    @Composable
    override fun render(uiState: FormUIState, enabled: Boolean, doFormAction: (FormAction) -> Unit) {
        // Delegates rendering to FormTimeDropdown with the raw field and current uiState; doFormAction
        // is passed through unchanged, so selections reach the form directly.
        FormTimeDropdown(
            rawField,
            Modifier.padding(vertical = 0.dp, horizontal = 0.dp),
            doFormAction,
            uiState
        )
    }
}

@Composable
fun FormTimeDropdown(
    field: Field,
    modifier: Modifier = Modifier,
    doFormAction: (FormAction) -> Unit,
    uiState: FormUIState,
) {
    val timeFormatter = remember { field.getTimeFormatter() }
    // The date comes from the shared parameters under the fixed key "deliveryDate", whatever this
    // field's own name is; a non-String value counts as no date.
    val value = uiState.parameters["deliveryDate"] as? String
    // Only fields of the current step are searched. If none is named "deliveryDate", dateFormatter
    // and today stay null and the today check is false.
    val dateFieldMaybe =
        uiState.steps[uiState.currentStepIndex].fields.find { it.rawField.name == "deliveryDate" }
    // Keyed on the found item, so the formatter is rebuilt only when that item changes.
    val dateFormatter = remember(dateFieldMaybe) { dateFieldMaybe?.rawField?.getDateFormatter() }
    val today = dateFormatter?.format(Calendar.getInstance().time)
    // This is plain string equality, so it holds only when the stored date is written in exactly
    // the pattern the date field's formatter produces.
    val isPastDeliveryDateSelected = value != null && today != null && value == today

    // With today's date selected, only hours after the current one are offered.
    val times = remember(isPastDeliveryDateSelected) {
        (0..23).filter {
            // Example: at 14:20 with today selected, hours 15 to 23 remain, giving "15:00" through
            // "23:00"; during hour 23 the list is empty.
            if (isPastDeliveryDateSelected) it > Calendar.getInstance().get(Calendar.HOUR_OF_DAY) else true
        }.map { formatHour(it) }
    }
    val defaultText = stringResource(ResourceIds.timeDropdownDefaultText)

    val fieldValue = uiState.parameters[field.name] as? String
    // Exact matches of the hourly "HH:00" entries are shown, and with today selected so is a value
    // in the current hour, such as "14:37". Anything else falls back to the default text. Changes
    // to the times list alone do not refresh this.
    val text = remember(fieldValue) {
        if (times.contains(fieldValue) ||
            (isPastDeliveryDateSelected && isInCurrentHour(fieldValue, timeFormatter))
        ) fieldValue else defaultText
    }

    // Fill in a time when the field has none yet.
    LaunchedEffect(field.name, fieldValue) {
        // Only null triggers the fill; an empty or unmatched string is kept. Keying on fieldValue
        // repeats the check after every change.
        if (fieldValue == null) {
            // The stored default is the current time from the field's formatter when today is
            // selected, otherwise "00:00".
            doFormAction(
                FormAction.OnValueChanged(
                    field,
                    formatTimeOrDefault(isPastDeliveryDateSelected, timeFormatter),
                    true
                )
            )
        }
    }

    // label gets the raw stored value, while selectedTime gets the checked display text.
    Content(
        modifier = modifier,
        isPastDeliveryDateSelected = isPastDeliveryDateSelected,
        onFormAction = doFormAction,
        field = field,
        label = fieldValue,
        times = times,
        selectedTime = text,
        uiState = uiState
    )
}


@Composable
private fun Content(
        modifier: Modifier,
        isPastDeliveryDateSelected: Boolean,
        onFormAction: (FormAction) -> Unit,
        field: Field,
        label: String?,
        times: List<String>,
        selectedTime: String?,
        uiState: FormUIState,
) {
    // Open state lives only in this composable; the menu's onDismiss and the text's click are the
    // only writers.
    var isExpanded by remember { mutableStateOf(false) }
    Column(modifier.padding(horizontal = 8.dp)) {
        Row(
            modifier = modifier.fillMaxWidth().padding(start = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TimeDropDown(
                expanded = isExpanded,
                isPastDeliveryDateSelected = isPastDeliveryDateSelected,
                onFormAction = onFormAction,
                field = field,
                label = label,
                times = times,
                onDismiss = { isExpanded = false },
            )
            // Tapping the text opens the menu, and weight gives it the row width left beside the
            // tooltip.
            Text(
                text = selectedTime ?: "",
                modifier = Modifier
                    .weight(1f)
                    .clickable { isExpanded = true }
                    .padding(vertical = 16.dp),
            )
            com.pelnevan.customer.common.ui.forms.items.components.ToolTipComponent(field, onFormAction)
        }
        HorizontalDivider()
        ErrorText(uiState, field)
    }
}

@Composable
private fun TimeDropDown(
    expanded: Boolean,
    isPastDeliveryDateSelected: Boolean,
    onFormAction: (FormAction) -> Unit,
    field: Field,
    label: String?,
    times: List<String>,
    onDismiss: () -> Unit,
) {
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        Modifier
            .size(200.dp)
            .fillMaxWidth(0.8f)
    ) {
        // With today selected, the first entry is the current time, formatted again when clicked.
        // This makes a time inside the current hour selectable, even though times starts at the
        // next hour.
        if (isPastDeliveryDateSelected) {
            DropdownMenuItem(text = {
                Text(text = field.getTimeFormatter().format(Date()))
            }, onClick = {
                onFormAction(
                    FormAction.OnValueChanged(
                        field, field.getTimeFormatter().format(Date()), true
                    )
                )
                onDismiss.invoke()
            })
        }
        // Each hourly entry stores its "HH:00" string as the value and closes the menu.
        times.forEach { time ->
            DropdownMenuItem(text = {
                Text(text = time)
            }, onClick = {
                onFormAction(
                    FormAction.OnValueChanged(
                        field, time, true
                    )
                )
                onDismiss.invoke()
            })
        }
    }
}

/**
 * Used only for the initial fill in the effect above.
 */
private fun formatTimeOrDefault(isPastDeliveryDateSelected: Boolean, timeFormatter: DateFormat) =
    if (isPastDeliveryDateSelected) timeFormatter.format(Date()) else formatHour(0)

/**
 * Example: 7 gives "07:00"; formatting uses the default locale.
 */
private fun formatHour(hour: Int) = String.format("%02d:%02d", hour, 0)

private fun isInCurrentHour(value: String?, timeFormatter: DateFormat): Boolean {
    // A null value, or one the formatter cannot parse (its ParseException is caught by
    // runCatching), gives false.
    val parsed = value?.let { runCatching { timeFormatter.parse(it) }.getOrNull() } ?: return false
    // Both calendars use the formatter's time zone, so the two hours are read on the same clock.
    val parsedCalendar = Calendar.getInstance(timeFormatter.timeZone).apply { time = parsed }
    val nowCalendar = Calendar.getInstance(timeFormatter.timeZone)
    // Only the hour is compared, not the date or minutes. Example: "14:37" checked at 14:05 gives
    // true.
    return parsedCalendar.get(Calendar.HOUR_OF_DAY) == nowCalendar.get(Calendar.HOUR_OF_DAY)
}
