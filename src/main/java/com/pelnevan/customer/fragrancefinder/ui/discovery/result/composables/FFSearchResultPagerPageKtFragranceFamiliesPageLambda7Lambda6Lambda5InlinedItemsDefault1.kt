/*
 * Maps every item, null included, to null; the argument is ignored and nothing else happens.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.result.composables

import Fm.k
import kotlin.jvm.internal.Lambda

object FFSearchResultPagerPageKtFragranceFamiliesPageLambda7Lambda6Lambda5InlinedItemsDefault1 : Lambda<Any?>(1), k<Any?, Any?> {
   override fun invoke(item: Any?): Any? {
      return null
   }
}
