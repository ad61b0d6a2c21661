/*
 * Turns a list index into a result by fetching the FragranceDetail at that index and returning
 * whatever the content function gives for it.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import com.gartetra.aswatson.fragrancefinder.network.model.FragranceDetail
import kotlin.jvm.internal.Lambda

// Class: FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault6
class FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault6(val content: Function1<FragranceDetail, Any>, val items: List<FragranceDetail>) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // The argument must be a Number from 0 to items.size - 1, or the cast or the list lookup
        // throws.
        val item = items.get((p1 as Number).toInt())
        return content.invoke(item)
    }
}
