/*
 * Shows an input for an e-gift card code with an add button, and optionally a skip button, inside
 * a collapsible section. EGiftCardAddSection passes every parameter unchanged to EGiftCardAddItem,
 * which takes the form's first field through findFirstField and renders it with FormTextField so
 * that edits go back out through doFormAction. The field's current value is read from
 * formUIState.parameters under the field's name to decide both the check icon and whether adding
 * is allowed. If the form yields no first field, the column stays empty.
 */
package com.pelnevan.customer.ui.tab.cart.giftcards.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.gartetra.asw.consumer2.forms.models.Field
import com.pelnevan.customer.common.DrawableIds
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.composables.section.SectionExpandableHeader
import com.pelnevan.customer.common.ui.forms.items.FormTextField
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.ui.forms.model.hasFieldError
import com.pelnevan.customer.ui.tab.cart.cart.ui.components.item.CartButton

/*
  UI سكشن لإضافة بطاقة هدية إلكترونية.

 غرض الملف:
     يعرض حقل الإدخال الأول في النموذج مع زر الإضافة، وزرًا ثانيًا اختياريًا.
 آلية العمل:
     يعتمد على FormUIState لاستخراج أول حقل في أول خطوة.
     زر الإضافة مفعل فقط عند وجود قيمة في الحقل وعدم وجود خطأ فيه.
     يقوم بإرسال حدث الإضافة عبر callback.
*/

@Composable
fun EGiftCardAddItem(
    formUIState: FormUIState,
    doFormAction: (FormAction) -> Unit,
    onAddGiftCard: () -> Unit,
    showSkip: Boolean = false,
    onSkip: (() -> Unit)? = null
) {
    // The controller can be null, so both button handlers call hide through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        val firstField: Field? = findFirstField(formUIState)

        // When findFirstField returns null, none of the field, check icon or buttons are drawn.
        firstField?.let { field ->
            val isFilled = (formUIState.parameters[field.name] as? String)?.isNotBlank() == true
            // The check needs a filled value and no error reported by hasFieldError for this
            // field.
            val showCheck = isFilled && !formUIState.hasFieldError(field)

            // When showCheck is false this slot emits nothing, so the trailing area stays empty.
            val innerTrailingIcon: @Composable (() -> Unit) = {
                if (showCheck) {
                    // The fixed 40dp box keeps the 28dp icon centred.
                    Box(
                        modifier = Modifier.size(40.dp)
                    ) {
                        Icon(
                            painter = painterResource(id = DrawableIds.checkIcon),
                            contentDescription = null,
                            tint = MaterialTheme.colorScheme.primary,
                            modifier = Modifier.size(28.dp).align(Alignment.Center)
                        )
                    }
                }
            }

            // Render the field
            FormTextField(
                field = field,
                uiState = formUIState,
                doFormAction = doFormAction,
                content = innerTrailingIcon
            )

            // Add button enabled only when field non-empty and no error
            val enableAdd = (formUIState.parameters[field.name] as? String)?.isNotEmpty() == true && !formUIState.hasFieldError(field)
            // The keyboard is hidden before onAddGiftCard runs. The click does nothing while
            // enableAdd is false.
            CartButton(
                onClick = { keyboardController?.hide(); onAddGiftCard() },
                text = stringResource(id = ResourceIds.addGiftCardButton),
                enabled = enableAdd,
                modifier = Modifier.fillMaxWidth()
            )

            // Optional second button, always enabled
            if (showSkip) {
                // If onSkip is null, pressing this button only hides the keyboard.
                CartButton(
                    onClick = { keyboardController?.hide(); onSkip?.invoke() },
                    text = stringResource(id = ResourceIds.skipGiftCardButton),
                    enabled = true,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
fun EGiftCardAddSection(
    expanded: Boolean,
    formUIState: FormUIState,
    doFormAction: (FormAction) -> Unit,
    onAddGiftCard: () -> Unit,
    showSkip: Boolean = false,
    onSkip: (() -> Unit)? = null
) {
    // The expanded flag is passed to the header together with the item as its content.
    SectionExpandableHeader(
        title = stringResource(id = ResourceIds.eGiftCardSectionTitle),
        expanded = expanded
    ) {
        EGiftCardAddItem(
            formUIState = formUIState,
            doFormAction = doFormAction,
            onAddGiftCard = onAddGiftCard,
            showSkip = showSkip,
            onSkip = onSkip
        )
    }
}

/**
 * Returns null when there are no steps, or when the first step's fields are null or empty.
 * Otherwise it returns the rawField of the first field.
 */
fun findFirstField(formUIState: FormUIState): Field? {
    return formUIState.steps.firstOrNull()?.fields?.firstOrNull()?.rawField
}
