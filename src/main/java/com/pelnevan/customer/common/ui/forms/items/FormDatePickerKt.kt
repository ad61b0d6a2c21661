/*
 * Draws a tappable row for a date field. The row reads the field's stored string from
 * uiState.parameters, parses it with the field's own formatter and shows it in the locale's short
 * date style, or shows the field label if there is no date. Tapping the row opens a platform
 * DatePickerDialog that starts at the stored date, or today if there is none. The picked date is
 * formatted back with the same field formatter and sent as an OnValueChanged action with
 * validation on, so stored values only round-trip if that formatter can parse what it produces.
 */
package com.pelnevan.customer.common.ui.forms.items

import android.app.DatePickerDialog
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.MiscResourceIds
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.getDateFormatter
import com.pelnevan.customer.common.ui.forms.items.components.ErrorText
import com.pelnevan.customer.common.ui.forms.items.components.ToolTipComponent
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import java.text.DateFormat
import java.text.ParsePosition
import java.util.Calendar
import java.util.GregorianCalendar

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FormDatePicker(
    field: Field,
    initialTimeMillis: Long,
    modifier: Modifier = Modifier,
    doFormAction: (FormAction) -> Unit,
    uiState: FormUIState
) {
    val context = LocalContext.current
    // Keyed on field, so the formatter is rebuilt only when a different field is passed in.
    val dateFormatter = remember(field) {
        field.getDateFormatter()
    }

    val displayFormatter = remember {
        // The short style follows the default locale; it is used only for display, never for the
        // stored value.
        DateFormat.getDateInstance(DateFormat.SHORT)
    }

    // A missing or non-String value is treated as no date, both here and in the dialog.
    val value = uiState.parameters[field.name]

    Column(modifier = modifier.padding(horizontal = 8.dp)) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .clickable {
                    // The lambda captures the value from the latest composition, so the dialog
                    // opens at the most recently stored date.
                    showDatePickerDialog(context, value, field, initialTimeMillis, dateFormatter, doFormAction)
                }
                .padding(start = 2.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = (value as? String)?.let {
                    // Parsing with a ParsePosition returns null instead of throwing, so text that
                    // does not parse falls through to the label, then to an empty string.
                    val date = dateFormatter.parse(it, ParsePosition(0))
                    date?.let { d -> displayFormatter.format(d) }
                } ?: field.label ?: "",
                modifier = Modifier
                    .weight(1f)
                    .padding(vertical = 16.dp)
            )

            // Expanded is fixed at false, so the arrow icon is a static visual cue only.
            ExposedDropdownMenuDefaults.TrailingIcon(
                expanded = false
            )

            ToolTipComponent(field, doFormAction)
        }

        HorizontalDivider()

        // Error text
        ErrorText(uiState = uiState, field = field)
    }
}

private fun showDatePickerDialog(
    context: Context, value: Any?,
    field: Field,
    initialTimeMillis: Long,
    dateFormatter: DateFormat,
    doFormAction: (FormAction) -> Unit
) {
    // This stays at the current date and time when the value is absent or does not parse.
    val calendar = Calendar.getInstance()

    (value as? String)?.let {
        val date = dateFormatter.parse(it, ParsePosition(0))
        date?.let { d -> calendar.time = d }
    }

    val year = calendar.get(Calendar.YEAR)
    // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so March is passed
    // unchanged as 2.
    val month = calendar.get(Calendar.MONTH)
    val day = calendar.get(Calendar.DAY_OF_MONTH)

    // The callback also receives a zero-based month, and GregorianCalendar takes it as is,
    // producing local midnight of the chosen day before it is formatted for storage.
    DatePickerDialog(
        context,
        MiscResourceIds.datePickerDialogTheme,
        { _, y, m, d ->
            val formatted = dateFormatter.format(GregorianCalendar(y, m, d).time)

            // Validation is requested, so the field is checked as soon as a date is chosen.
            doFormAction(
                FormAction.OnValueChanged(
                    field = field,
                    value = formatted,
                    validateField = true
                )
            )
        },
        year, month, day
    ).apply {
        // Dates after initialTimeMillis cannot be selected; with the item's default, this is the
        // time the item was created.
        datePicker.maxDate = initialTimeMillis
    }.show()
}
