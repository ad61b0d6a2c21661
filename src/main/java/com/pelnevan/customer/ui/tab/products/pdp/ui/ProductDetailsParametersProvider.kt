/*
 * Packs the product details screen's inputs into a Koin ParametersHolder, building a new holder on
 * each invocation.
 */
package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.common.entities.list.ListId

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class ProductDetailsParametersProvider(
    private val productCode: String,
    private val previousScreenId: String,
    private val screenId: String,
    private val onEntryListId: ListId?,
    private val onEntryListIndex: Int?,
) : () -> ParametersHolder {
    /**
     * Order matters: consumers read these values by position, and the last two may be null.
     */
    override fun invoke(): ParametersHolder = parametersOf(
        productCode,
        previousScreenId,
        screenId,
        onEntryListId,
        onEntryListIndex,
    )
}
