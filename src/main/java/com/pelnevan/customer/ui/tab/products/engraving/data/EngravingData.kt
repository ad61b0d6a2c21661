package com.pelnevan.customer.ui.tab.products.engraving.data

import android.content.Context
import com.gartetra.asw.consumer2.network.model.product.Product
import com.pelnevan.customer.common.entities.form.loadEngraveForm
import com.pelnevan.customer.common.entities.mock.MockData
import com.pelnevan.customer.common.entities.product.mock.createProduct
import com.pelnevan.customer.common.ResourceIds
import com.pelnevan.customer.common.ui.forms.model.FormItem
import com.pelnevan.customer.common.ui.forms.model.FormUIState

/**
 * Pairs the engraving form state with its product. buttonMessage holds a resource id, not text.
 */
data class EngravingData(
    val formUIState: FormUIState,
    val product: Product,
    val buttonMessage: Int,
    val fields: List<FormItem>,
) {
    companion object {
        // Sample data built from mocks, used by previews.
        fun preview(context: Context): EngravingData {
            // loadEngraveForm runs twice, so formUIState and fields come from separate loads.
            // steps[0] needs the mock form to have at least one step.
            return EngravingData(
                formUIState = MockData.loadEngraveForm(context),
                product = MockData.createProduct(),
                buttonMessage = ResourceIds.engravingButtonMessage,
                fields = MockData.loadEngraveForm(context).steps[0].fields,
            )
        }
    }
}
