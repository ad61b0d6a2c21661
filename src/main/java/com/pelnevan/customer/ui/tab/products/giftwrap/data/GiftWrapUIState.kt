/*
 * Holds the immutable gift-wrap screen state: the target product and cart entry, the loaded form
 * data, the chosen option and message, the button's string resource id, form errors grouped by
 * string key, and the status of an async action, all empty by default.
 */
package com.pelnevan.customer.ui.tab.products.giftwrap.data

import com.gartetra.asw.consumer2.forms.models.FormError
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success

data class GiftWrapUIState(
    val productCode: String? = null,
    val entryNumber: Int? = null,
    val data: UiState<GiftWrapData> = UiState.Empty,
    val selectedGiftWrapOptionCode: String? = null,
    val message: String = "",
    val buttonMessage: Int = ResourceIds.addToCart,
    val formErrors: Map<String, List<FormError>> = emptyMap(),
    val asyncAction: UiState<*> = UiState.Empty,
) {
    companion object {
        /**
         * Preview state that selects "0", the first option code made by GiftWrapData.sample().
         */
        fun sample() = GiftWrapUIState(
            productCode = "0",
            data = success(GiftWrapData.sample()),
            selectedGiftWrapOptionCode = "0",
        )
    }
}
