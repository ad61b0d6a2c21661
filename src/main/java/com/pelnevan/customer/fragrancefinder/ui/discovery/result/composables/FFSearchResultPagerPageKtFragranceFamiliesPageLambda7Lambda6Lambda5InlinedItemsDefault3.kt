package com.pelnevan.customer.fragrancefinder.ui.discovery.result.composables

import Fm.k
import kotlin.jvm.internal.Lambda

class FFSearchResultPagerPageKtFragranceFamiliesPageLambda7Lambda6Lambda5InlinedItemsDefault3(
   val itemFunction: FFSearchResultPagerPageKtFragranceFamiliesPageLambda7Lambda6Lambda5InlinedItemsDefault1,
   val items: List<*>
) : Lambda<Any?>(1), k<Int, Any?> {
   /**
    * The index must lie in 0 until items.size, and the element read here is discarded.
    */
   override fun invoke(index: Int): Any? {
      // The item is still read, so an invalid index fails; the result is always null.
      items[index]
      return null
   }
}
