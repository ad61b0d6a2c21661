/*
 * A stateless singleton one-argument function that accepts any value and always returns null; the
 * default3 wrapper holds it and calls it once per looked-up item.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import kotlin.jvm.internal.Lambda

// Class: FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault1
object FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault1 : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return null
    }
}
