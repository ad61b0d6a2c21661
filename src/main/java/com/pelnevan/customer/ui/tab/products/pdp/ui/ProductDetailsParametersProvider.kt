package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.common.entities.list.ListId

import org.koin.core.parameter.b

class ProductDetailsParametersProvider(
    private val productCode: String,
    private val previousScreenId: String,
    private val screenId: String,
    private val onEntryListId: ListId?,
    private val onEntryListIndex: Int?,
) : () -> org.koin.core.parameter.a {
    /**
     * Values are passed by position, so reordering them changes what each consumer receives; null
     * list fields are included.
     */
    override fun invoke(): org.koin.core.parameter.a = b.b(
        productCode,
        previousScreenId,
        screenId,
        onEntryListId,
        onEntryListIndex,
    )
}
