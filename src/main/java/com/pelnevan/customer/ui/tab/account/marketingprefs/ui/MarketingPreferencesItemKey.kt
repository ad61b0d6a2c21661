package com.pelnevan.customer.ui.tab.account.marketingprefs.ui

import com.gartetra.asw.consumer2.network.model.consent.ConsentTemplate

// Items of the list carry no content type.
class MarketingPreferencesItemKey(
    private val items: List<ConsentTemplate>
) : Function1<Int, Any?> {
    /**
     * Indexing still throws for an out-of-range index, although the result is always null.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
