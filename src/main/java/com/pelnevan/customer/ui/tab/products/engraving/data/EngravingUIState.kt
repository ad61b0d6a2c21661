/*
 * Holds the complete state of the engraving sheet, together with a preview instance built from
 * mock data for design-time rendering.
 */
package com.pelnevan.customer.ui.tab.products.engraving.data

import android.content.Context
import com.gartetra.asw.consumer2.network.model.ConfigurationEngraving
import com.pelnevan.customer.common.domain.datatypes.UiState
import com.pelnevan.customer.common.domain.datatypes.success
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createProduct

/**
 * The defaults describe a sheet with nothing loaded: data and asyncAction start Empty, message and
 * hint are blank, there is no configuration or terms path, and textFieldMaxLength is 150.
 */
data class EngravingUIState(
    val data: UiState<EngravingData> = UiState.Empty,
    val message: String = "",
    val textFieldMaxLength: Int = 150,
    val textFieldHint: String = "",
    val engravingConfiguration: ConfigurationEngraving? = null,
    val termsAndConditionsPath: String? = null,
    val asyncAction: UiState<Any?> = UiState.Empty,
) {
    companion object {
        // Sample state built from mocks, used by previews.
        fun preview(context: Context): EngravingUIState {
            // Only data and engravingConfiguration are set, so every other field keeps its default
            // value.
            return EngravingUIState(
                data = success(
                    EngravingData.preview(context)
                ),
                engravingConfiguration = ConfigurationEngraving(
                    engravingProduct = MockData.createProduct(),
                ),
            )
        }
    }
}
