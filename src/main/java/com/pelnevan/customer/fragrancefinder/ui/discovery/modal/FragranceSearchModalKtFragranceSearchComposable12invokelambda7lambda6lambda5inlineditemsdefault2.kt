/*
 * Turns a list index into a result by looking up the FragranceDetail at that index and passing it
 * to the content function, whose value is returned unchanged.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import kotlin.jvm.internal.Lambda

// Class: FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault2
class FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault2(val content: Function1<FragranceDetail, Any>, val items: List<FragranceDetail>) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // The argument must be a Number from 0 to items.size - 1; with three items, 2 picks the
        // last one, 3 throws IndexOutOfBoundsException and a non-number throws ClassCastException.
        val item = items.get((p1 as Number).toInt())
        return content.invoke(item)
    }
}
