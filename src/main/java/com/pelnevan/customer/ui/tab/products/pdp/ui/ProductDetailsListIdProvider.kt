package com.pelnevan.customer.ui.tab.products.pdp.ui

import com.pelnevan.customer.common.entities.list.ListId

class ProductDetailsListIdProvider(
    private val idString: String?,
) : () -> ListId? {
    /**
     * A null idString yields null without calling ListId.decode.
     */
    override fun invoke(): ListId? = idString?.let { ListId.decode(it) }
}
