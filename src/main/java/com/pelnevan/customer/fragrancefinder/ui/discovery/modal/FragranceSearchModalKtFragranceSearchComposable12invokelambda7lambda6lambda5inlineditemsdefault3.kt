/*
 * Maps a list index to its FragranceDetail and hands that item to the default1 singleton, then
 * returns null whatever default1 produced.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import kotlin.jvm.internal.Lambda

// Class: FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault3
class FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault3(val defaultLambda: FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault1, val items: List<FragranceDetail>) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // The index follows the same rule as in default2: a Number from 0 to items.size - 1,
        // otherwise the cast or the lookup throws.
        val item = items.get((p1 as Number).toInt())
        defaultLambda.invoke(item)
        // Returning null here is fixed, so callers never see default1's result.
        return null
    }
}
