/*
 * Renders a single-line text input for a form field and sends each accepted edit back to the form
 * as an OnValueChanged action. The FormItem subclass adapts the shared render call to the
 * top-level composable, adding full width and padding. The shown text always comes from
 * uiState.parameters; local state holds only a character count, a password-visibility flag and a
 * cached error flag. Under the input sit a length counter, when a limit exists, and the error
 * text.
 */
package com.pelnevan.customer.common.ui.forms.items

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.gartetra.asw.consumer2.forms.models.constraint.FieldType
import com.gartetra.widget.CustomTextField
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.items.components.ErrorText
import com.pelnevan.customer.common.ui.forms.items.components.ToolTipComponent
import com.pelnevan.customer.common.ui.forms.model.hasFieldError
import com.pelnevan.customer.common.ui.forms.createKeyboardOptions
import com.pelnevan.customer.common.ui.forms.getMaxLength
import com.pelnevan.customer.common.ui.forms.getVisualTransformation

class FormTextField(rawField: Field, children: List<FormItem>?) : FormItem(rawField, children) {
    @Composable
    override fun render(uiState: FormUIState, enabled: Boolean, doFormAction: (FormAction) -> Unit) {
        // The qualified name targets the top-level composable below rather than this class of the
        // same name.
        com.pelnevan.customer.common.ui.forms.items.FormTextField(
            rawField,
            uiState,
            Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            doFormAction = doFormAction
        )
    }
}

@Composable
fun FormTextField(
    field: Field,
    uiState: FormUIState,
    modifier: Modifier = Modifier,
    showCounter: Boolean = false,
    doFormAction: (FormAction) -> Unit,
    content: (@Composable () -> Unit)? = null
) {
    val parameters = uiState.parameters
    // A missing parameter and a non-String value both show as an empty field.
    val value = parameters[field.name] as? String ?: ""

    // Seeded from the stored value and reseeded whenever that value changes; accepted edits below
    // also update it.
    val charCount = remember(value) { mutableIntStateOf(value.length) }
    val passwordVisible = rememberSaveable {
        mutableStateOf(false)
    }
    // Recomputed only when uiState or field changes, so a new uiState after an edit refreshes the
    // error state.
    val hasError = remember(uiState, field) {
        uiState.hasFieldError(field)
    }

    // Null means no limit, so edits are never rejected and no counter is drawn.
    val maxLength = field.getMaxLength(showCounter)
    val fieldModifier = modifier.fillMaxWidth()
    Column(
        modifier = fieldModifier.padding(horizontal = 8.dp, vertical = 2.dp),
    ) {
        // ROW 1: CAPTIONS
        field.subtitle?.let { text ->
            Spacer(Modifier.size(10.dp))
            Text(
                text = text,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        // ROW 2: TEXT FIELD
        val keyboardOptions = field.createKeyboardOptions()
        val visualTransformation = field.getVisualTransformation(passwordVisible.value)
        CustomTextField(
            value = value,
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
            maxLines = 1,
            keyboardOptions = keyboardOptions,
            visualTransformation = visualTransformation,
            isError = hasError,
            onValueChange = {
                if (maxLength == null || it.length <= maxLength) {
                    // Runs only when the edit fits. With a limit of 10, an 11-character input is
                    // dropped whole, and the field keeps its old stored value rather than being
                    // cut to 10.
                    charCount.intValue = it.length
                    doFormAction(FormAction.OnValueChanged(field, it))
                }
            },
            label = {
                Text(text = field.label ?: "")
            },
            trailingIcon = {
                Row(
                    modifier = Modifier
                ) {
                    // The toggle shows only for password fields. Flipping the flag changes the
                    // getVisualTransformation argument above and recomposes the field.
                    if(field.type == FieldType.PASSWORD) {
                        val image = if (passwordVisible.value)
                            Icons.Filled.Visibility
                        else Icons.Filled.VisibilityOff

                        IconButton(onClick = { passwordVisible.value = !passwordVisible.value }) {
                            Icon(imageVector = image, "")
                        }
                    }
                    // The tooltip and any caller content follow the toggle in the same row and
                    // appear for every field type.
                    ToolTipComponent(field, doFormAction)
                    content?.invoke()
                }
            },
        )
        // Under the field: the length counter and the field's error.
        Column(
            modifier = Modifier
        ) {
             // Shows count over limit, such as 7/20. Because charCount is reseeded from value, it
             // tracks the stored text after outside changes too.
             maxLength?.let {
                 Text(
                     modifier = Modifier.fillMaxWidth(),
                     text = "${charCount.intValue}/$it",
                     textAlign = TextAlign.Center
                 )
             }
            // Uses the same cached hasError that marks the input, so the error styling and the
            // message stay in step.
            ErrorText(uiState, field, visible = hasError)
        }
    }
}
