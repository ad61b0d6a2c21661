/*
 * A stateless singleton one-argument function that ignores its argument and always returns null;
 * the default7 wrapper calls it once per looked-up item.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.modal

import kotlin.jvm.internal.Lambda

// Class: FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault5
object FragranceSearchModalKtFragranceSearchComposable12invokelambda7lambda6lambda5inlineditemsdefault5 : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        return null
    }
}
