/*
 * Draws the image of the DiscoveryNote at a given index with noteImage, or takes the else branch
 * when the flags match and B() holds.
 */
package com.pelnevan.customer.fragrancefinder.ui.discovery.result.composables

import F0.g_2
import Fm.p_2
import androidx.compose.foundation.lazy.b
import androidx.compose.runtime.d_2
import cards.noteImage
import com.gartetra.aswatson.fragrancefinder.network.model.DiscoveryNote
import kotlin.jvm.internal.Lambda
import rm.v_2

class FFSearchResultPagerPageKtNotesPageLambda18Lambda17Lambda16InlinedItemsDefault4(
   val items: List<*>,
   val text: String
) : Lambda<v_2>(4), p_2<b, Int, g_2, Int, v_2> {
   override fun invoke(scope: b, index: Int, composer: g_2, changed: Int): v_2 {
      val composerImpl = composer as d_2
      var dirty: Int = changed
      if ((changed and 6) == 0) {
         dirty = changed or if (composerImpl.f(scope)) 4 else 2
      }

      if ((changed and 48) == 0) {
         dirty = dirty or if (composerImpl.d(index)) 32 else 16
      }

      // Example: changed 146 skips both checks, dirty 146 and 147 is 146, so B() alone decides
      // between drawing and O().
      if ((dirty and 147) != 146 || !composerImpl.B()) {
         // The cast fails for any entry that is not a DiscoveryNote.
         val item = items[index] as DiscoveryNote
         composerImpl.U(-1999889079)
         val image = item.image
         noteImage(text, image, composerImpl, 0)
         composerImpl.p(false)
      } else {
         composerImpl.O()
      }
      return v_2.a
   }
}
