/*
 * Shows the amount step of an e-gift card form as a text input, a full-width button and a divider.
 * Edits go out through doFormAction and come back in a new FormUIState. The button reads the
 * entered value from that state and calls onChangeAmount only when the button is enabled.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.forms.items.FormTextField
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.ui.forms.model.hasFieldError
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.item.CartButton

@Composable
fun CartEGiftCardAmountSelection(
    formUIState: FormUIState,
    doFormAction: (FormAction) -> Unit,
    onChangeAmount: () -> Unit,
) {
    // Null when the form has fewer than two steps or the second step has no fields; then nothing
    // at all is drawn.
    val amountField = getAmountField(formUIState)
    val keyboardController = LocalSoftwareKeyboardController.current

    if (amountField != null) {
        FormTextField(
            field = amountField,
            uiState = formUIState,
            modifier = Modifier.padding(horizontal = 16.dp),
            doFormAction = doFormAction,
        )

        val addToCartLabel = stringResource(ResourceIds.still_need_to)

        // The value is looked up by the field's name; a missing or non-String value becomes null
        // and counts as empty.
        val amountValue = formUIState.parameters[amountField.name] as? String
        // Example: "25" with no error enables the button, while "" or a value flagged by
        // hasFieldError disables it.
        val isAmountValid = !amountValue.isNullOrEmpty() && !formUIState.hasFieldError(amountField)
        // The click hides the soft keyboard, if a controller is available, before handing control
        // to onChangeAmount.
        CartButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            onClick = {
                keyboardController?.hide()
                onChangeAmount()
            },
            text = addToCartLabel,
            enabled = isAmountValid,
        )

        HorizontalDivider(
            modifier = Modifier.padding(top = 16.dp),
        )
    }
}

// The amount field is the first field of the second form step.
fun getAmountField(formUIState: FormUIState): Field? = formUIState.steps.getOrNull(1)?.fields?.firstOrNull()?.rawField
