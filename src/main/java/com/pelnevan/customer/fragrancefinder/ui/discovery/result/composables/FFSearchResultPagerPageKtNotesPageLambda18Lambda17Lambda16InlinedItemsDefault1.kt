/*
 * Whatever item is passed, including null, the result is null and no state changes.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.result.composables

import Fm.k
import kotlin.jvm.internal.Lambda

object FFSearchResultPagerPageKtNotesPageLambda18Lambda17Lambda16InlinedItemsDefault1 : Lambda<Any?>(1), k<Any?, Any?> {
   override fun invoke(item: Any?): Any? {
      return null
   }
}
