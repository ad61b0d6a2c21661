/*
 * Lays out a gift card purchase form as one lazily scrolled list. The product header comes first,
 * and the form steps follow in the order of formUIState.steps. Each step may add a title item,
 * then passes its fields to fillFieldsList. That call also receives the whole form UI state and
 * forwards user actions to onFormAction.
 */
package com.pelnevan.customer.common.ui.composables.egiftcard

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.ui.forms.action.FormAction
import com.pelnevan.customer.common.ui.forms.model.FormUIState
import com.pelnevan.customer.common.ui.forms.items.FormStepTitle
import com.pelnevan.customer.common.ui.forms.ui.fillFieldsList

@Composable
fun EGiftCardForm(
    product: Product,
    formUIState: FormUIState,
    onFormAction: (FormAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The bottom content padding is 100dp, against 8dp on the other sides, which adds scrollable
    // space after the last field.
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = 8.dp,
            top = 8.dp,
            end = 8.dp,
            bottom = 100.dp,
        )
    ) {
        // The header is an item in the list, so it scrolls away with the form rather than staying
        // pinned.
        item {
            // Product header
            EGiftCardProductHeader(
                product = product,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, end = 10.dp, bottom = 20.dp)
            )
        }

        // Form fields
        formUIState.steps.forEach { step ->
           val stepFields = step.fields
            // A step gets a title item only when its raw title is non-null and not blank. A step
            // with a null or whitespace-only title starts directly with its fields, leaving no
            // empty gap.
            step.rawStep.title?.let {
                if (it.isNotBlank()){
                    item {
                        FormStepTitle(
                            title = step.rawStep.title,
                            modifier = Modifier
                                .padding(vertical = 8.dp),
                        )
                    }
                }

            }
            // This is called inside the list builder, so each step's field items follow its title
            // in the same list.
            fillFieldsList(
                fields = stepFields,
                uiState = formUIState,
                doFormAction = onFormAction
            )
        }
    }
}
