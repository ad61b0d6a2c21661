/*
 * Builds the per-index item lambda for the suggestion list, drawing one full-width row per
 * suggestion and marking it selected when its key matches the state's selected key.
 */
package com.pelnevan.customer.ui.tab.cart.delivery.validation.ui

import addressvalidation.ValidationResult
import addressvalidation.ValidationState
import androidx.compose.foundation.layout.t_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.d_2
import androidx.compose.ui.Modifier
import com.gartetra.asw.consumer2.network.model.experian.ExperianAddressValidationSuggestion
import components.SuggestionRows

private fun suggestionItemContent(
    suggestions: List<ExperianAddressValidationSuggestion>,
    result: ValidationResult,
    state: ValidationState,
    onSelect: (String) -> Unit,
): (androidx.compose.foundation.lazy.b, Int, Composer, Int) -> Unit =
    { scope, index, composer, changed ->
        var dirty = changed
        if (changed and 6 == 0) {
            // A zero low group in changed is filled with 4 or 2 from f(scope); a nonzero group
            // from the caller is kept.
            dirty = dirty or (if ((composer as d_2).f(scope)) 4 else 2)
        }
        if (changed and 0x30 == 0) {
            // The 0x30 group is filled the same way for the index: 32 or 16.
            dirty = dirty or (if ((composer as d_2).d(index)) 32 else 16)
        }
        // Skip recomposition when neither the scope nor the index changed
        if (dirty and 0x93 == 146 && (composer as d_2).B()) {
            // With changed = 0x80 and both checks false, dirty is 0x80|2|16 = 146, so skipping is
            // possible; changed = 0 gives 18 and always renders.
            composer.O()
        } else {
            // Throws IndexOutOfBoundsException if index falls outside suggestions.
            val item = suggestions[index]
            val composerImpl = composer as d_2
            composerImpl.U(-1360621350)
            // Counts the result payload, not the suggestions parameter; more than one suggestion
            // gives true below.
            val num = if (result.payload.suggestions.size > 1) 1 else 0
            val key = item.globalAddressKey ?: ""
            // Always false when nothing is selected, since a non-null key never equals null.
            val z = key == state.selected?.globalAddressKey
            val modifierD = t_2.d(Modifier, 1.0f)
            SuggestionRows.suggestionRow(item, modifierD, z, num != 0, onSelect, composerImpl, 48)
            composerImpl.p(false)
        }
    }
