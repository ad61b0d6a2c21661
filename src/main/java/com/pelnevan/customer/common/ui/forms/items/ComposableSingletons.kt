/*
 * Holds composable lambdas as fixed values in objects, so each is created once rather than on
 * every recomposition. They supply the OK and CANCEL button labels for the calendar picker, and
 * for the time dropdown a label read from string resources plus a date picker built on a sample
 * date field.
 */
package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.gartetra.asw.consumer2.forms.models.Field
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import java.util.Calendar

internal object ComposableSingletons {

    object FormCalendarPickerKt {
        internal val Lambda1: @Composable RowScope.() -> Unit = {
            Text("OK")
        }


        internal val Lambda2: @Composable RowScope.() -> Unit = {
            Text("CANCEL")
        }


    }

    object FormTimeDropdownKt {
        internal val Lambda1: @Composable () -> Unit = {
            Text(stringResource(ResourceIds.timeDropdownLabel))
        }

        // Date picker filled with sample data
        internal val Lambda2: @Composable () -> Unit = {
            FormDatePicker(
                field = Field(
                    constraints = emptyList(),
                    options = emptyList(),
                    label = "Day / Month / Year",
                    key = "dateOfBirth",
                    required = false,
                    infoIconText = "Questo è un tooltip",
                    fieldType = FieldType.DATE,
                ),
                initialDateMillis = Calendar.getInstance().timeInMillis,
                doFormAction = {},
                uiState = FormUIState()
            )
        }

    }

}
