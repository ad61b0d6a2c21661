/*
 * Maps a list index to its FragranceDetail and passes that item to the default5 singleton,
 * discarding its value and always returning null.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import kotlin.jvm.internal.Lambda

// Class: FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault7
class FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault7(val defaultLambda: FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault5, val items: List<FragranceDetail>) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // An index outside 0 to items.size - 1 throws before default5 is called.
        val item = items.get((p1 as Number).toInt())
        defaultLambda.invoke(item)
        // Nothing default5 returns reaches the caller.
        return null
    }
}
